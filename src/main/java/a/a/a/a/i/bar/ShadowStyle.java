/*
 * Draws each line segment with a shadow: on layer 0 drawShape paints a copy of the segment shifted
 * by a fixed pixel offset in a shadow colour, and other layers go to the superclass. Layers 0 and
 * 1 are fill passes and layer 2 the stroke pass, and the offsets are exposed as the X and Y of
 * Coordinates.
 */
package a.a.a.a.i.bar;

import app.geometry.Coordinates;
import app.geometry.LineSegment;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.veltalix.android.chart.AndroidColor;

public class ShadowStyle
  extends LineRenderer3
  implements Coordinates
{
  /**
   * Default shift is 12 pixels right and 8 down, since the Android canvas y grows downward.
   */
  public static final double defaultOffsetX = 12.0D;
  public static final double defaultOffsetY = 8.0D;
  public static final AndroidColor defaultColor = new AndroidColor(221, 221, 221);
  private double offsetX;
  private double offsetY;
  private transient AndroidColor shadowColor;
  
  public ShadowStyle()
  {
    this.offsetX = defaultOffsetX;
    this.offsetY = defaultOffsetY;
    this.shadowColor = defaultColor;
  }
  
  /**
   * getX and getY return the shadow offsets, which is how this class meets the Coordinates
   * interface.
   */
  public double getX()
  {
    return this.offsetX;
  }
  
  public double getY()
  {
    return this.offsetY;
  }
  
  public void setOffsetX(double offsetX)
  {
    this.offsetX = offsetX;
    notifyChanged();
  }
  
  public void setOffsetY(double offsetY)
  {
    this.offsetY = offsetY;
    notifyChanged();
  }
  
  public AndroidColor getShadowColor()
  {
    return this.shadowColor;
  }
  
  public void setShadowColor(AndroidColor color)
  {
    this.shadowColor = color;
    notifyChanged();
  }
  
  @Override
  public int getLayerCount()
  {
    return 3;
  }
  
  @Override
  protected boolean isFillPass(int layer)
  {
    return (layer == 0) || (layer == 1);
  }
  
  @Override
  protected boolean isStrokePass(int layer)
  {
    return layer == 2;
  }
  
  protected boolean isShadowPass(int layer)
  {
    return layer == 0;
  }
  
  @Override
  protected void drawShape(Canvas canvas, Paint paint, int layer, int series, int index, LineSegment segment)
  {
    if (isShadowPass(layer))
    {
      // With no shadow colour set, layer 0 draws nothing for this segment.
      if (getShadowColor() == null) {
        return;
      }
      // Stroke first and colour second, so the shadow colour is the one in effect when the segment
      // is drawn.
      getItemLineStroke(series, index).apply(paint);
      getShadowColor().updatePaint(paint);
      // Translating by the offsets and then by their negatives returns the canvas to its earlier
      // state, so only this copy is shifted, for example by 12 and 8 pixels.
      canvas.translate((float)getX(), (float)getY());
      segment.draw(canvas, paint);
      canvas.translate((float)-getX(), (float)-getY());
      // While loopOnce is false the shadow layer stops here and never reaches the superclass.
      if (!ChartRenderer.loopOnce) {
        return;
      }
    }
    super.drawShape(canvas, paint, layer, series, index, segment);
  }
}
