package app.chart.marker;

import app.geometry.CanvasRotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * An arc of a circle whose radius is the bounds height, closed by a chord.
 */
public class ArcShape extends ChartShape {

  @Override
  protected void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    Path path = new Path();
    
    float delta = bounds.height();
    float halfWidth = bounds.width() / 2f;
    float width = 2 * delta;
    float height = 2 * delta;
    
    // draw a partial circle and close the other end
    float angleOfCircle = (float) Math.toDegrees(Math.asin(Math.min(1f, halfWidth / delta)));
    float startDegree = 270f - angleOfCircle;
    float deltaToDraw = 2f * angleOfCircle;
    // the circle is centred on the middle of the bounds' bottom edge with its top at the bounds' top
    RectF arcRect = new RectF(bounds.left + halfWidth - delta, bounds.top, bounds.left + halfWidth - delta + width, bounds.top + height);
    path.addArc(arcRect, startDegree, deltaToDraw);
    path.close();

    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.apply(canvas, yAngle, rotAnchor);
    }
    drawPath(canvas, paint, path);
    if (rotAnchor != null && yAngle != 0f) {
      CanvasRotation.revert(canvas, yAngle, rotAnchor);
    }
      
  }

}
