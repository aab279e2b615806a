/*
 * Draws a dart made of two upper triangles that meet on the vertical centre line and a notched
 * quad below a level at 80% of the height, filled with the alternate and main fill colours and
 * then outlined. Each draw that starts while the shared flipped flag is set adds one to the
 * counter that PinTopShape checks before it toggles that flag.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.chart.draw.geometry.state.DrawCounter;

public class TriangleShape extends ChartShape {

  /**
   * An anchor at 80% of the height matches the level line, so drawAtAnchor rotates about the
   * height of the side corners.
   */
  public TriangleShape() {
    // overriden anchor properties
    setAnchorY(0.8f);
  }

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    boolean isRestore = flipped;

    Path path1 = new Path();
    Path path2 = new Path();
    Path path3 = new Path();

    float left = bounds.left;
    float top = bounds.top;
    float right = bounds.right;
    float bottom = bounds.bottom;

    float mid = left + (bounds.width() * 0.5f);

    float level = top + (bounds.height() * 0.8f);

    // For top 0 and bottom 10, level is 8 and baseLoop is 6, so the notch sits twice the lower
    // band's height above the bottom. The clamp only acts for inverted bounds with a negative
    // height.
    float baseLoop = bottom - ((bottom - level) * 2);
    if (baseLoop < top) {
      baseLoop = top; 
    }

    path1.moveTo(left, level);
    path1.lineTo(mid, top);
    // The edge from the side corner to the notch matches the upper edge of path3, so the three
    // pieces meet without a gap.
    path1.lineTo(mid, baseLoop);
    path1.close();

    path2.moveTo(right, level);
    path2.lineTo(mid, top);
    path2.lineTo(mid, baseLoop);
    path2.close();

    path3.moveTo(left, level);
    path3.lineTo(mid, bottom);
    path3.lineTo(right, level);
    path3.lineTo(mid, baseLoop);
    path3.close();

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }

    // draw as filled
    if (getAltFillColor() != null) {
      getAltFillColor().updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path3, paint);
    }
    if (getFillColor() != null) {
      getFillColor().updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path1, paint);
      canvas.drawPath(path2, paint);
    }
    // draw outlines
    if (getBorderColor() != null) {
      getBorderColor().updatePaint(paint);
      getBorderStyle().apply(paint);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path1, paint);
      canvas.drawPath(path2, paint);
      canvas.drawPath(path3, paint);
    }

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }

    // count draws made while flipped
    if (isRestore) {
      DrawCounter.count++;
    }
  }

}
