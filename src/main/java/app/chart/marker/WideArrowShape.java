/*
 * Draws three downward arrows side by side: the middle one in the bounds and two copies shifted
 * left and right by three sizes. Each copy is rotated about the same pivot.
 */
package app.chart.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class WideArrowShape extends ArrowShape {

  public WideArrowShape() {
    // points down
    super(false);
  }

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    // draw the centre arrow first
    super.drawShape(canvas, paint, bounds, rotAnchor, yAngle);
    
    // draw the side arrows
    if (rotAnchor != null && bounds != null) {
      // With size 5 the side arrows sit 15 px to either side. They are skipped when no pivot is
      // passed, which drawAtAnchor never does.
      int distanceFromMid = getSize() * 3;
      RectF leftBounds = new RectF();
      leftBounds.set(bounds.left - distanceFromMid, bounds.top, bounds.right - distanceFromMid, bounds.bottom);
      super.drawShape(canvas, paint, leftBounds, rotAnchor, yAngle);
  
      RectF rightBounds = new RectF();
      rightBounds.set(bounds.left + distanceFromMid, bounds.top, bounds.right + distanceFromMid, bounds.bottom);
      super.drawShape(canvas, paint, rightBounds, rotAnchor, yAngle);
    }
 }

}
