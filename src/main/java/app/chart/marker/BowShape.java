package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A fixed two-arc outline in its own coordinates, mapped onto the bounds by transforming the
 * path.
 */
public class BowShape extends ChartShape {
  
  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    Path path = new Path();

    path.addArc(new RectF(-9, -7, 10, 14), 0.0f, 25.5f);
    path.arcTo(new RectF(0, -7, 10, 14), 154.5f, 25.5f);
    path.close();

    // The rotation is applied before the path is mapped, so the pivot is read in pixels.
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    // the path is in its own units, so map its extent onto the bounds
    RectF extent = new RectF();
    path.computeBounds(extent, true);
    Matrix toBounds = new Matrix();
    toBounds.setRectToRect(extent, bounds, Matrix.ScaleToFit.FILL);
    path.transform(toBounds);
    drawPath(canvas, paint, path);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
  }

}
