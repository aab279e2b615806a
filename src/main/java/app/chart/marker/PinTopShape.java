/*
 * Draws a pin whose ball ends at the vertical middle of the bounds, with the triangle tip at the
 * top edge. It may then toggle the shared flipped flag that ArrowShape and TriangleShape read.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import app.chart.draw.geometry.state.DrawCounter;

public class PinTopShape extends ChartShape {

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    boolean isRestore = flipped;

    Path path = new Path();
    
    int top = (int) bounds.top;
    int bottom = (int) bounds.bottom;

    int h = bottom - top;
    int bh = h / 2;
    // With top 0 and bottom 40, y2 is 20, so for rad 3 the ball spans y 8 to 20 and the triangle
    // base sits at y 17.
    int y2 = top + bh;
    int cx = (int) (bounds.left + (bounds.width() / 2f));

    int rad = (int) (bounds.width() / 10f);
    if (rad < 2) {
      rad = 2;
    }
    
    // triangle on ball
    path.moveTo(cx - rad, y2 - rad);
    path.lineTo(cx + rad, y2 - rad);
    path.lineTo(cx, top);
    path.close();
    RectF oval = new RectF(cx - ((rad * 4) / 2), y2 - (rad * 4), cx + ((rad * 4) / 2), y2);
    path.addOval(oval, Path.Direction.CCW);

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    drawPath(canvas, paint, path);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
      
    // toggle the flip state once any draws have been counted
    if (DrawCounter.count != 0) {
      // The flag becomes the opposite of its value on entry, so each pin drawn while the counter
      // is non-zero flips it once.
      flipped = !isRestore;
    }
  }

}
