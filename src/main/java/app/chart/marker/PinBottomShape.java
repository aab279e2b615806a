/*
 * Draws a pin whose ball rests on the bottom edge of the bounds, with a triangle rising from just
 * above the bottom to near the top, filled and outlined as one path.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class PinBottomShape extends ChartShape {

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    Path path = new Path();
    
    int top = (int) bounds.top;
    int bottom = (int) bounds.bottom;

    int cx = (int) (bounds.left + (bounds.width() / 2f));

    // The radius is a tenth of the width, truncated and at least 2: width 30 gives 3, and width 15
    // gives 1, raised to 2. The ball is 4 * rad wide and tall, so width 30 gives a 12 px ball.
    int rad = (int) (bounds.width() / 10f);
    if (rad < 2) {
      rad = 2;
    }
    
    // triangle on ball
    path.moveTo(cx - rad, bottom - rad);
    path.lineTo(cx + rad, bottom - rad);
    path.lineTo(cx, top + rad);
    
    path.close();
    RectF oval = new RectF(cx - ((4 * rad) / 2), bounds.bottom - (4 * rad), cx + ((4 * rad) / 2), bounds.bottom);
    path.addOval(oval, Path.Direction.CCW);

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    drawPath(canvas, paint, path);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
      
  }

}
