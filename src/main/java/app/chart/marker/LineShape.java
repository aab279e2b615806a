/*
 * Draws one vertical segment through the horizontal centre of the bounds, from top to bottom,
 * rotated about the pivot only when a pivot is given and the angle is non-zero.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;
import app.geometry.LineSegment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class LineShape extends ChartShape {

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    LineSegment line = new LineSegment();
    float x = bounds.left + (bounds.width() / 2f);
    float y1 = bounds.top;
    float y2 = bounds.bottom;

    line.set(x, y1, x, y2);
        
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    drawSegment(canvas, paint, line);
    if (rotAnchor != null && yAngle != 0f) {
      // Undoes the rotation so that later drawing on the same canvas is not turned.
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
 }

}
