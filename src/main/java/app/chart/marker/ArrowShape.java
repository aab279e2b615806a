/*
 * Draws a vertical shaft through the middle of the bounds and a closed triangular head, rotated
 * about the pivot when one is given with a non-zero angle. The head sits at the top when pointsUp
 * is set, but moves to the bottom if the shared flipped flag is also set; with pointsUp cleared it
 * is always at the bottom.
 */
package app.chart.marker;

import app.geometry.CanvasRotation;
import app.geometry.LineSegment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class ArrowShape extends ChartShape {
  
  private boolean pointsUp = true;
  
  public ArrowShape(boolean _pointsUp) {
    pointsUp = _pointsUp;
  }

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    LineSegment line = new LineSegment();
    float x = bounds.left + (bounds.width() / 2f);
    float y1 = bounds.top;
    float y2 = bounds.bottom;

    line.set(x, y1, x, y2);

    Path path = new Path();
    float headBaseY = 0f;

    if (pointsUp) {
      path.moveTo(x, y1);
      
      // The head's base lies four sizes from the tip: with size 5 and a tip at y1 = 0, the base is
      // at y = 20 and spans x - 5 to x + 5.
      headBaseY = y1 + (4 * getSize());
      
      if (flipped) {
        // flipped state draws the head at the bottom instead
        path.moveTo(x, y2);
        headBaseY = y2 - (4 * getSize());
      }
    } else {
      path.moveTo(x, y2);
      
      headBaseY = y2 - (4 * getSize());
    }
    
    path.lineTo(x + getSize(), headBaseY);
    path.lineTo(x - getSize(), headBaseY);
    path.close();
    
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    drawSegment(canvas, paint, line);
    drawPath(canvas, paint, path);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
 }

}
