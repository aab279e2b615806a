package app.chart.marker;

import app.geometry.LineSegment;
import app.geometry.StrokeStyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

/**
 * Base for chart markers. Subclasses build geometry in drawShape, and drawRotated puts the paint's
 * color and stroke back afterwards.
 */
public abstract class ChartShape {

  private transient AndroidColor borderColor = AndroidColor.black;

  private transient StrokeStyle borderStyle = new StrokeStyle(2f);  

  private transient AndroidColor fillColor = null;

  private transient AndroidColor altFillColor = null;
  
  /**
   * Used by subclasses as a pixel unit, for example arrow head half-width and pin radius.
   */
  private int size = 5;

  private float anchorX = 0.5f;

  private float anchorY = 0.5f;

  // Shared drawing state read by the shapes (arrows are drawn from the bottom when set)
  public static boolean flipped;
  
  public ChartShape() {
    // default params
    this(null, null, null);
  }

  /**
   * Any argument may be null. A null color skips that part in the drawing helpers, and the no-arg
   * constructor leaves even the border null.
   */
  public ChartShape(AndroidColor _borderColor, AndroidColor _fillColor, AndroidColor _altFillColor) {
    fillColor = _fillColor;
    altFillColor = _altFillColor;
  
    borderColor = _borderColor;
  }

  public AndroidColor getBorderColor() {
    return borderColor;
  }

  /**
   * Null is ignored, so these setters cannot clear a color once it is set. Only the constructor
   * can leave it null.
   */
  public void setBorderColor(AndroidColor c) {
    if (c != null) {
      borderColor = c;
    }
  }

  public StrokeStyle getBorderStyle() {
    return borderStyle;
  }

  public void setBorderStyle(StrokeStyle _style) {
    if (_style != null) {
      borderStyle = _style;
    }
  }

  public AndroidColor getFillColor() {
    return fillColor;
  }

  public void setFillColor(AndroidColor c) {
    if (c != null) {
      fillColor = c;
    }
  }

  public AndroidColor getAltFillColor() {
    return altFillColor;
  }

  public void setAltFillColor(AndroidColor c) {
    if (c != null) {
      altFillColor = c;
    }
  }

  /** Anchors define the shape origin as fractions of the bounds rectangle. 
    * They are used in drawAtAnchor() to determine the rotation point of the shape.
    * Default is for origin at shapes center (0.5, 0.5) */
  public void setAnchorX(float val) {
    anchorX = val;
  }

  public void setAnchorY(float val) {
    anchorY = val;
  }

  public float getAnchorX() {
    return anchorX;
  }

  public float getAnchorY() {
    return anchorY;
  }

  /** Normally gets drawn at position given by anchor properties */
  public void draw(Canvas canvas, Paint paint, RectF bounds) {
    drawAtAnchor(canvas, paint, bounds, 0f);
  }

  /** Draw with rotation around anchor */
  public void drawAtAnchor(Canvas canvas, Paint paint, RectF bounds, float yAngle) {
    PointF pivot = new PointF();
    // For example, bounds (10,20)-(30,60) with the default anchors give a pivot at (20,40).
    pivot.set(bounds.left + anchorX * bounds.width(), bounds.top + anchorY * bounds.height());
    drawRotated(canvas, paint, bounds, pivot, yAngle);
  }

  /** Draw with rotation around custom pivot, specified in absolute pixels.
    * Will draw differently depending on current ChartShape.flipped state */
  public void drawRotated(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle) {
    // The color and stroke are saved here because the helpers overwrite the caller's paint.
    // Without this, the next item drawn with the same Paint would inherit this shape's style.
    int c = paint.getColor();
    StrokeStyle oldStyle = StrokeStyle.fromPaint(paint);

    // call derived
    drawShape(canvas, paint, bounds, rotAnchor, yAngle);

    paint.setColor(c);
    oldStyle.apply(paint);
  }

  protected abstract void drawShape(Canvas canvas, Paint paint, RectF bounds, PointF rotAnchor, float yAngle);

  /** Helper method for derived classes */
  protected void drawRect(Canvas canvas, Paint paint, RectF bounds) {
    // The fill is drawn before the border so the outline stays visible on top of it.
    if (fillColor != null) {
      fillColor.updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawRect(bounds, paint);
    }
    if (borderColor != null) {
      borderColor.updatePaint(paint);
      // The stroke width only applies to the border pass. The fill pass uses whatever stroke the
      // paint already had.
      borderStyle.apply(paint);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(bounds, paint);
    }
  }

  /** Helper method for derived classes */
  protected void drawSegment(Canvas canvas, Paint paint, LineSegment seg) {
    if (fillColor != null) {
      fillColor.updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawLine(seg.getX1(), seg.getY1(), seg.getX2(), seg.getY2(), paint);
    }
    if (borderColor != null) {
      borderColor.updatePaint(paint);
      borderStyle.apply(paint);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawLine(seg.getX1(), seg.getY1(), seg.getX2(), seg.getY2(), paint);
    }
  }

  /** Helper method for derived classes */
  protected void drawPath(Canvas canvas, Paint paint, Path path) {
    if (fillColor != null) {
      fillColor.updatePaint(paint);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path, paint);
    }
    if (borderColor != null) {
      borderColor.updatePaint(paint);
      borderStyle.apply(paint);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path, paint);
    }
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
