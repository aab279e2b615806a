package app.chart.marker;

import app.geometry.CanvasRotation;
import app.geometry.CanvasScale;
import app.geometry.CanvasTranslate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A fixed two-arc outline in its own coordinates, mapped onto the bounds by transforming the
 * canvas.
 */
public class BowShape extends ChartShape {
  
  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    Path path = new Path();

    path.addArc(new RectF(-9, -7, 10, 14), 0.0f, 25.5f);
    path.addArc(new RectF(0, -7, 10, 14), 154.5f, 25.5f);
    path.close();

    // The rotation is applied before translate and scale, so the pivot is read in pixels.
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    // the path is in unit coordinates, so move and scale the canvas to the bounds
    CanvasTranslate.apply(canvas, bounds.left, bounds.bottom);
    // The y scale is a third of the height, so the path's y units map to height/3.
    CanvasScale.apply(canvas, bounds.width(), bounds.height() / 3f);
    drawPath(canvas, paint, path);
    // Reverts run in reverse order of the applies so the canvas returns to its prior state.
    CanvasScale.revert(canvas, bounds.width(), bounds.height() / 3f);
    CanvasTranslate.revert(canvas, bounds.left, bounds.bottom);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
  }

}
