/*
 * Splits the bounds into two triangles that meet on the horizontal midline. The upper one is
 * filled with the fill colour and the lower one with the alternate colour, then both are outlined.
 * Drawing is done inline rather than through drawPath because the two halves take different fills.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class DiamondShape extends ChartShape {

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    Path path1 = new Path();
    Path path2 = new Path();

    float left = bounds.left;
    float top = bounds.top;
    float right = bounds.right;
    float bottom = bounds.bottom;

    float mid = left + (bounds.width() / 2f);
    // For bounds (0,0,20,10), mid is 10 and level is 5, so the corners are (0,5), (10,0), (20,5)
    // and (10,10).
    float level = top + (bounds.height() / 2f);

    path1.moveTo(left, level);
    path1.lineTo(mid, top);
    path1.lineTo(right, level);
    path1.close();

    path2.moveTo(left, level);
    path2.lineTo(mid, bottom);
    path2.lineTo(right, level);
    path2.close();

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    // draw as filled
    if (getFillColor() != null) {
      getFillColor().updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path1, paint);
    }
    if (getAltFillColor() != null) {
      getAltFillColor().updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path2, paint);
    }
    // draw outlines
    if (getBorderColor() != null) {
      // Both halves are stroked after both fills, so no fill covers the shared edge along the
      // midline.
      getBorderColor().updatePaint(paint);
      getBorderStyle().apply(paint);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path1, paint);
      canvas.drawPath(path2, paint);
    }
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
  }

}
