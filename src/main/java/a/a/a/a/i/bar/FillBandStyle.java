/*
 * Fills the area between each series' lower and upper values as a band, and keeps the inherited
 * path fill and point drawing on top of it. Over three layers, layer 0 turns every visible item's
 * x, lower and upper values into pixels and stores them in the state's highlights and points
 * lists. At the series' last index it traces the lower edge forward and the upper edge backward
 * into one closed path, fills it, and empties both lists. Layer 1 rebuilds the inherited path
 * through appendToPath, and layer 2 draws each item's point.
 */
package a.a.a.a.i.bar;

import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.data.series.LineData;
import app.chart.engine.geometry.PaintSnapshot;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class FillBandStyle
  extends LineRenderer3
{
  /**
   * Value from 0 to 1 that is passed with SRC_OVER to the PaintSnapshot applied before the band is
   * filled; defaults to 0.5.
   */
  private float ratio;
  private static final String ERROR_MESSAGE;
  
  public FillBandStyle()
  {
    this(true, true);
  }
  
  public FillBandStyle(boolean visibleDefault, boolean selectedDefault)
  {
    super(visibleDefault, selectedDefault);
    // Calls the superclass setter directly because this class's own setShadow override ignores
    // every call, so the constructor is the only place the flag is set here.
    super.setShadow(true);
    this.ratio = 0.5F;
  }
  
  public float getRatio()
  {
    return this.ratio;
  }
  
  public void setRatio(float ratio)
  {
    // Anything outside [0, 1], such as 1.5, throws before the field changes, and notifyChanged is
    // then not called.
    if ((ratio < 0.0F) || (ratio > 1.0F)) {
      throw new IllegalArgumentException(ERROR_MESSAGE);
    }
    this.ratio = ratio;
    notifyChanged();
  }
  
  /**
   * Ignores its argument, so the shadow setting fixed in the constructor cannot be changed through
   * this method.
   */
  @Override
  public void setShadow(boolean shadow) {}
  
  @Override
  public Range getRangeEnd(ChartData data)
  {
    return computeRangeEnd(data, true);
  }
  
  @Override
  public ElementBounds createState(Canvas canvas, Paint paint, RectF bounds, CartesianPlot context, ChartData data, RectState config)
  {
    // Each state gets its own new Path and starts hidden.
    LineDataSet state = new LineDataSet(config);
    state.path = new Path();
    state.setVisible(false);
    return state;
  }
  
  @Override
  public int getLayerCount()
  {
    // Layer 0 is neither a fill nor a stroke pass by the two predicates below, so it serves only
    // the band; layer 1 fills and layer 2 strokes.
    return 3;
  }
  
  @Override
  protected boolean isStrokePass(int layer)
  {
    return layer == 2;
  }
  
  @Override
  protected boolean isFillPass(int layer)
  {
    return layer == 1;
  }
  
  @Override
  public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF bounds, RectState config, CartesianPlot context, ValueAxisView xScale, ValueAxisView yScale, ChartData data, int series, int index, CursorState options, int layer)
  {
    boolean loopOnce = ChartRenderer.loopOnce;
    // Hidden items are skipped on every layer, so they add no corners to the band.
    if (!isItemVisible(series, index)) {
      return;
    }
    if (layer == 0)
    {
      LineData lineData = (LineData)data;
      LineDataSet dataSet = (LineDataSet)state;
      double x = lineData.getXValue(series, index);
      double lower = lineData.getLower(series, index);
      double upper = lineData.getUpper(series, index);
      Side xSide = context.getXAxis();
      Side ySide = context.getYAxis();
      double xPos = xScale.valueToCoordinate(x, bounds, xSide);
      double lowerPos = yScale.valueToCoordinate(lower, bounds, ySide);
      double upperPos = yScale.valueToCoordinate(upper, bounds, ySide);
      StepDirection direction = context.getDirection();
      // A horizontal plot stores the value pixel first and the x pixel second, while a vertical
      // plot keeps (x, value); with any other direction nothing is stored.
      if (direction == StepDirection.HORIZONTAL)
      {
        // highlights collects the lower edge and points the upper edge, one pair per item in index
        // order.
        dataSet.highlights.add(new double[] { lowerPos, xPos });
        dataSet.points.add(new double[] { upperPos, xPos });
      }
      else if (direction == StepDirection.VERTICAL)
      {
        dataSet.highlights.add(new double[] { xPos, lowerPos });
        dataSet.points.add(new double[] { xPos, upperPos });
      }
      // Only at the series' last index is the whole outline known, so the band is built and filled
      // once per series.
      if (index == data.getEntryCount(series) - 1)
      {
        // The paint's current settings are saved so that the band's compositing and fill colour
        // can be undone after drawing.
        PaintSnapshot saved = PaintSnapshot.save(paint);
        new PaintSnapshot(PaintSnapshot.SRC_OVER, this.ratio).apply(paint);
        getItemFillColor(series, index).updatePaint(paint);
        Path path = new Path();
        double[] point = (double[])dataSet.highlights.get(0);
        path.moveTo((float)point[0], (float)point[1]);
        int pointIndex = 1;
        while (pointIndex < dataSet.highlights.size())
        {
          point = (double[])dataSet.highlights.get(pointIndex);
          path.lineTo((float)point[0], (float)point[1]);
          pointIndex++;
          if (loopOnce) {
            break;
          }
        }
        // Walk the upper edge backwards to close the band
        int size = dataSet.points.size();
        // Jumping to the last upper pair and walking back to index 0 makes the outline a loop:
        // lower 0 to n-1, then upper n-1 to 0, and close() joins upper 0 back to lower 0.
        point = (double[])dataSet.points.get(size - 1);
        path.lineTo((float)point[0], (float)point[1]);
        pointIndex = size - 2;
        while (pointIndex >= 0)
        {
          point = (double[])dataSet.points.get(pointIndex);
          path.lineTo((float)point[0], (float)point[1]);
          pointIndex--;
          if (loopOnce) {
            break;
          }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        saved.apply(paint);
        // Emptying both lists means the next series drawn with this state starts a new band.
        dataSet.highlights.clear();
        dataSet.points.clear();
      }
    }
    if (isFillPass(layer))
    {
      // Index 0 starts a series, so the path is reset and marked not dirty before appendToPath
      // adds to it.
      if (index == 0)
      {
        LineDataSet dataSet = (LineDataSet)state;
        dataSet.path.reset();
        dataSet.setDirty(false);
      }
      if (!isVisible(series, index)) {
        return;
      }
      appendToPath(state, canvas, paint, context, data, layer, series, index, xScale, yScale, bounds);
      // While ChartRenderer.loopOnce is false the fill pass ends here.
      if (!loopOnce) {
        return;
      }
    }
    if (isStrokePass(layer)) {
      drawPoint(canvas, paint, context, data, layer, series, index, xScale, bounds, yScale, options);
    }
  }
  
  /**
   * Builds ERROR_MESSAGE, the text of setRatio's exception, by XOR-ing each character with a key
   * that repeats every five positions.
   */
  static
  {
    // XOR-decode the message text
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 103;
        break;
      case 1: 
        key = 63;
        break;
      case 2: 
        key = 53;
        break;
      case 3: 
        key = 37;
        break;
      default: 
        key = 77;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    ERROR_MESSAGE = new String(chars).intern();
  }
}
