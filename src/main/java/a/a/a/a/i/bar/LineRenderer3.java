/*
 * Renders each series as line segments joining consecutive points, plus an optional marker at each
 * point, in two layers. Layer 0 draws the connecting lines; layer 1 draws the markers and item
 * labels and updates the crosshair. Line visibility, marker display and marker fill are each
 * resolved per series in three steps: a renderer-wide override, then a per-series list entry, then
 * a default. With shadow on, layer 0 appends points to a Path held in the PathRenderer that
 * createState supplies, drawing it once the series is complete. Legend entries reuse the same
 * flags and colours, judged by item 0.
 */
package a.a.a.a.i.bar;

import chartkit.lib.core.chart.ChartEntry;
import app.geometry.LineSegment;
import chartkit.lib.core.chart.Marker;
import app.geometry.StrokeStyle;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.layout.Side;
import chartkit.lib.core.util.ListUtils;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import java.util.ArrayList;
import java.util.List;

public class LineRenderer3 extends ChartRenderer implements ChartDataProvider
{
  public boolean isShadow()
  {
    return shadow;
  }

  public void setShadow(boolean value)
  {
    // Notifies only on an actual change, unlike the other setters, which notify on every call.
    if (shadow != value) {
      shadow = value; notifyChanged();
    }
  }

  /**
   * Two layers mean draw runs twice per item: pass 0 for lines, pass 1 for markers.
   */
  @Override
  public int getLayerCount()
  {
    return 2;
  }

  protected boolean isFillPass(int layerIndex)
  {
    return layerIndex == 0;
  }

  protected boolean isStrokePass(int layerIndex)
  {
    return layerIndex == 1;
  }
  private Boolean visibleOverride = null;
  /**
   * Decides whether lines are drawn for a series: the renderer-wide override wins, then the
   * per-series entry, then visibleDefault.
   */
  public boolean isVisible(int series, int item)
  {
    Boolean visible = visibleOverride;
    if (visible == null)
      visible = getVisibleAt(series);
    if (visible != null) {
      return visible.booleanValue();
    }
    return visibleDefault;
  }
  public Boolean getVisibleOverride() { return visibleOverride; }
  /**
   * Takes a primitive, so once called the override cannot be set back to null here, and per-series
   * entries are no longer consulted.
   */
  public void setVisibleOverride(boolean value)
  {
    visibleOverride = Boolean.valueOf(value); notifyChanged();
  }
  /**
   * Per-series line visibility indexed by series; a missing entry reads as null.
   */
  private List<Boolean> visibleAt = new ArrayList<>();
  public Boolean getVisibleAt(int index)
  {
    // Out-of-range indexes, including negatives, yield null, so callers fall back to the default.
    return index >= 0 && index < visibleAt.size() ? visibleAt.get(index) : null;
  }

  public void setVisibleAt(int index, boolean value)
  {
    ListUtils.setAt(visibleAt, index, value); notifyChanged();
  }
  private boolean visibleDefault;
  public boolean isVisibleDefault() { return visibleDefault; }

  public void setVisibleDefault(boolean value)
  {
    visibleDefault = value;
    notifyChanged();
  }
  /**
   * Line sample passed to legend entries; Java serialization skips it because it is transient.
   */
  private transient LineSegment pointShape;
  public LineSegment getPointShape() { return pointShape; }
  public void setPointShape(LineSegment value)
  {
    // Null is rejected with errorMessage, so createEntry always has a shape to pass.
    if (value != null) {
      pointShape = value; notifyChanged();
    } else {
      throw new IllegalArgumentException(errorMessage);
    }
  }
  private Boolean selectedOverride;

  /**
   * Decides whether point markers are drawn and shown in the legend. It resolves like isVisible:
   * override, then per-series entry, then selectedDefault.
   */
  public boolean isSelected(int index, int layerIndex)
  {
    Boolean override = selectedOverride;
    if (override == null)
      override = getSelectedAt(index);
    if (override != null) {
      return override;
    }
    return selectedDefault;
  }

  public Boolean getSelectedOverride()
  {
    return selectedOverride;
  }

  public void setSelectedOverride(boolean value)
  {
    selectedOverride = value;
    notifyChanged();
  }

  /**
   * Both constructors reach the two-argument one, which allocates this list before any lookup.
   */
  private List<Boolean> selectedAt;

  public Boolean getSelectedAt(int index)
  {
    return index >= 0 && index < selectedAt.size() ? selectedAt.get(index) : null;
  }

  public void setSelectedAt(int index, boolean value)
  {
    ListUtils.setAt(selectedAt, index, value);
    notifyChanged();
  }
  private boolean selectedDefault;
  public boolean isSelectedDefault() { return selectedDefault; }
  public void setSelectedDefault(boolean value)
  {
    selectedDefault = value;
    notifyChanged();
  }
  /**
   * Defaults to visible lines and shown markers.
   */
  public LineRenderer3()
  {
    this(true, true);
  }
  public LineRenderer3(boolean visibleDefault, boolean selectedDefault)
  {
    this.visibleDefault = visibleDefault;
    // A horizontal segment 14 units long centred on the origin, used as the legend line sample.
    pointShape = new LineSegment(-7.0D, 0.0D, 7.0D, 0.0D);
    selectedOverride = null;
    selectedAt = new ArrayList<>();
    this.selectedDefault = selectedDefault;
    // The fill flags start unset, so filledDefault (true) applies; markers are stroked in series
    // colours and shadow starts off.
    filledOverride = null;
    fillColorEnabled = false;
    filledAt = new ArrayList<>();
    filledDefault = true;
    stroked = true;
    strokeColorEnabled = false;
    shadow = false;
  }
  /**
   * Renderer-wide outline switch; unlike the fill flag, it has no per-series list.
   */
  private boolean stroked;
  /**
   * Whether a marker's interior is painted, resolved as override, then per-series entry, then
   * filledDefault.
   */
  public boolean isFilled(int series, int item) {
    Boolean filled = filledOverride;
    if (filled == null)
      filled = getFilledAt(series);
    if (filled != null) {
      return filled.booleanValue();
    }
    return filledDefault;
  }

  public void setFilledOverride(boolean value) {
    filledOverride = Boolean.valueOf(value);
    notifyChanged();
  }

  public Boolean getFilledAt(int index) {
    return index >= 0 && index < filledAt.size() ? filledAt.get(index) : null;
  }

  public boolean isStroked() { return stroked; }

  public void setStroked(boolean value)
  {
    stroked = value;
    notifyChanged();
  }

  public boolean isFillColorEnabled()
  {
    return fillColorEnabled;
  }

  public void setFillColorEnabled(boolean value)
  {
    fillColorEnabled = value;
    notifyChanged();
  }

  public boolean isStrokeColorEnabled()
  {
    return strokeColorEnabled;
  }

  public void setStrokeColorEnabled(boolean value)
  {
    strokeColorEnabled = value;
    notifyChanged();
  }
  private Boolean filledOverride;
  /**
   * When false, marker and legend fills use the item or series colour instead of the fill colour
   * lookup.
   */
  private boolean fillColorEnabled;
  private List<Boolean> filledAt;
  private boolean filledDefault;
  /**
   * When false, outlines use the item or series colour instead of the outline colour lookup.
   */
  private boolean strokeColorEnabled;

  public void setFilledAt(int index, boolean value)
  {
    ListUtils.setAt(filledAt, index, value);
    notifyChanged();
  }
  private boolean shadow;
  public boolean isFilledDefault() { return filledDefault; }

  public void setFilledDefault(boolean value)
  {
    filledDefault = value;
    notifyChanged();
  }

  /**
   * Gives each draw a PathRenderer with an empty Path, which appendToPath grows when shadow is on.
   * appendToPath casts the state back, so the state passed to draw must come from here.
   */
  @Override
  public ElementBounds createState(Canvas canvas, Paint paint, RectF dataArea, CartesianPlot drawState, ChartData data, RectState settings)
  {
    PathRenderer state = new PathRenderer(settings);
    state.path = new Path();
    return state;
  }

  public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF dataArea, RectState settings, CartesianPlot drawState, ValueAxisView domainAxis, ValueAxisView rangeAxis, ChartData data, int series, int item, CursorState collector, int pass)
  {
    // The inherited loopOnce decides below whether the fill pass ends early or falls through to
    // later steps.
    boolean altFlow = loopOnce;
    // Hidden items draw on neither pass.
    if (!isItemVisible(series, item))
    {
      return;
    }
    if (isFillPass(pass))
    {
      // Line visibility gates only this pass; markers on pass 1 are checked separately.
      if (!isVisible(series, item)) {
        return;
      }

      // With shadow on, the point joins the series path, and unless loopOnce is set the pass stops
      // here without a separate segment.
      if (shadow) {
        appendToPath(state, canvas, paint, drawState, data, pass, series, item, domainAxis, rangeAxis, dataArea);

        if (!altFlow)
          return;
      }
      // Draws the segment from the previous item to this one.
      drawSegment(state, canvas, paint, drawState, data, pass, series, item, domainAxis, rangeAxis, dataArea);

      if (!altFlow) {
        return;
      }
    }
    // Pass 1 draws the marker and label for this point and updates the crosshair.
    if (isStrokePass(pass)) {
      drawPoint(canvas, paint, drawState, data, pass, series, item, domainAxis, dataArea, rangeAxis, collector);
    }
  }
  protected void drawSegment(ElementBounds state, Canvas canvas, Paint paint, CartesianPlot drawState, ChartData data, int pass, int series, int item, ValueAxisView domainAxis, ValueAxisView rangeAxis, RectF dataArea) {
    // Item 0 has no predecessor, so segments start at item 1. A NaN at either end skips that
    // segment and leaves a gap.
    if (item == 0) return;

    double x1 = data.getXValue(series, item);
    double y1 = data.getYValue(series, item);
    if ((Double.isNaN(y1)) || (Double.isNaN(x1))) {
      return;
    }
    double x0 = data.getXValue(series, item - 1);
    double y0 = data.getYValue(series, item - 1);
    if ((Double.isNaN(y0)) || (Double.isNaN(x0)))
    {
      return;
    }

    Side domainEdge = drawState.getXAxis();
    Side rangeEdge = drawState.getYAxis();

    double transX0 = domainAxis.valueToCoordinate(x0, dataArea, domainEdge);
    double transY0 = rangeAxis.valueToCoordinate(y0, dataArea, rangeEdge);
    double transX1 = domainAxis.valueToCoordinate(x1, dataArea, domainEdge);
    double transY1 = rangeAxis.valueToCoordinate(y1, dataArea, rangeEdge);

    // Axis conversion can itself yield NaN, which also skips the segment.
    if ((Double.isNaN(transX0)) || (Double.isNaN(transY0)) || (Double.isNaN(transX1)) || (Double.isNaN(transY1)))
    {
      return;
    }
    StepDirection orientation = drawState.getDirection();
    // Horizontal plots swap roles, so the range coordinate becomes screen x.
    if (orientation == StepDirection.HORIZONTAL) {
      state.bounds.set(transY0, transX0, transY1, transX1);
    }
    else if (orientation == StepDirection.VERTICAL) {
      state.bounds.set(transX0, transY0, transX1, transY1);
    }

    // Segments lying wholly outside the data area are not drawn; segments crossing its edge are
    // passed to drawShape whole.
    if (state.bounds.intersects(dataArea)) {
      drawShape(canvas, paint, pass, series, item, state.bounds);
    }
  }

  /**
   * Sets the stroke and then the colour on the given paint before drawing; drawPath does the same
   * for a whole path.
   */
  protected void drawShape(Canvas canvas, Paint paint, int pass, int series, int item, LineSegment segment) {
    getItemLineStroke(series, item).apply(paint);
    getItemColor(series, item).updatePaint(paint);
    segment.draw(canvas, paint);
  }

  protected void drawPath(Canvas canvas, Paint paint, int pass, int series, int item, Path path) {
    getItemLineStroke(series, item).apply(paint);
    getItemColor(series, item).updatePaint(paint);
    canvas.drawPath(path, paint);
  }

  /**
   * The PathRenderer's dirty flag records whether there is an open point to continue from. When it
   * is set, lineTo extends the path; when it is clear, moveTo starts a new subpath. For points A,
   * NaN, C, the path moves to A, clears the flag at the NaN, then moves to C, so A and C stay
   * unjoined.
   */
  protected void appendToPath(ElementBounds state, Canvas canvas, Paint paint, CartesianPlot drawState, ChartData data, int pass, int series, int item, ValueAxisView domainAxis, ValueAxisView rangeAxis, RectF dataArea)
  {
    boolean altFlow = loopOnce;
    Side domainEdge = drawState.getXAxis();
    Side rangeEdge = drawState.getYAxis();
    double x = data.getXValue(series, item);
    double y = data.getYValue(series, item);
    double transX = domainAxis.valueToCoordinate(x, dataArea, domainEdge);
    double transY = rangeAxis.valueToCoordinate(y, dataArea, rangeEdge);
    // The cast succeeds only for states made by createState.
    PathRenderer pathState = (PathRenderer)state;
    if ((!Double.isNaN(transX)) && (!Double.isNaN(transY))) {
      float pointX = (float) transX;
      float pointY = (float) transY;
      // Horizontal plots swap coordinates, as in drawSegment.
      if (drawState.getDirection() == StepDirection.HORIZONTAL) {
        pointX = (float) transY;
        pointY = (float) transX;
      }
      if (pathState.isDirty()) {
        pathState.path.lineTo(pointX, pointY);
        if (altFlow)
          pathState.path.moveTo(pointX, pointY);
      }
      else {
        pathState.path.moveTo(pointX, pointY);
      }
      pathState.setDirty(true);
      if (altFlow)
        pathState.setDirty(false);
    } else {
      pathState.setDirty(false);
    }
    // The collected path is drawn once the last item has been appended.
    if (item == pathState.getHeight())
      drawPath(canvas, paint, pass, series, item, pathState.path);
  }

  /**
   * The marker is drawn only when isSelected holds, but every point with finite data updates the
   * crosshair and may get a label.
   */
  protected void drawPoint(Canvas canvas, Paint paint, CartesianPlot drawState, ChartData data, int pass, int series, int item, ValueAxisView domainAxis, RectF dataArea, ValueAxisView rangeAxis, CursorState collector) {
    boolean altFlow = loopOnce;
    double x = data.getXValue(series, item);
    double y = data.getYValue(series, item);
    if ((Double.isNaN(y)) || (Double.isNaN(x))) {
      return;
    }
    StepDirection orientation = drawState.getDirection();

    Side domainEdge = drawState.getXAxis();
    Side rangeEdge = drawState.getYAxis();

    double transX = domainAxis.valueToCoordinate(x, dataArea, domainEdge);
    double transY = rangeAxis.valueToCoordinate(y, dataArea, rangeEdge);

    if (isSelected(series, item)) {
      Marker shape = getItemShape(series, item);
      Matrix matrix = new Matrix();
      // Translation moves the item shape to the point's pixel position, with coordinates swapped
      // for horizontal plots.
      if (orientation == StepDirection.HORIZONTAL) {
        matrix.setTranslate((float)transY, (float)transX);
        shape = shape.transform(matrix);
      }
      else if (orientation == StepDirection.VERTICAL) {
        matrix.setTranslate((float)transX, (float)transY);
        shape = shape.transform(matrix);
      }

      // Clipping to the data area keeps edge markers inside the plot; restoreToCount returns the
      // canvas to the state saved here.
      int saveCount = canvas.save();
      canvas.clipRect(dataArea);
      // The fill uses the fill colour when fillColorEnabled is set, otherwise the item colour. The
      // same shape is then stroked on top with the outline colour and outline stroke.
      if (isFilled(series, item)) {
        if (fillColorEnabled) {
          getItemFillColor(series, item).updatePaint(paint);
          if (altFlow) {
            getItemColor(series, item).updatePaint(paint);
          }
        } else {
          getItemColor(series, item).updatePaint(paint);
        }

        paint.setStyle(Paint.Style.FILL);
        shape.draw(canvas, paint);
      }
      if (stroked) {
        if (isStrokeColorEnabled()) {
          getItemOutlineColor(series, item).updatePaint(paint);
          if (altFlow) {
            getItemColor(series, item).updatePaint(paint);
          }
        } else {
          getItemColor(series, item).updatePaint(paint);
        }
        getItemOutlineStroke(series, item).apply(paint);
        paint.setStyle(Paint.Style.STROKE);
        shape.draw(canvas, paint);
      }
      canvas.restoreToCount(saveCount);
    }
    double labelX = transX;
    double labelY = transY;
    if (orientation == StepDirection.HORIZONTAL) {
      labelX = transY;
      labelY = transX;
    }
    if (isItemLabelVisible(series, item)) {
      // The last argument tells drawItemLabel whether the data value is negative.
      drawItemLabel(canvas, paint, orientation, data, series, item, labelX, labelY, y < 0.0D);
    }

    // The crosshair gets the unswapped pixel coordinates plus the orientation, which it uses to
    // interpret them.
    updateCrosshair(collector, x, y, drawState.getPixelScaleX(domainAxis), drawState.getPixelScaleY(rangeAxis), transX, transY, orientation);
  }

  /**
   * Returns null when there is no plot, no dataset at datasetIndex, or the series is hidden by
   * isItemVisible at item 0. Otherwise item 0 stands for the whole series when marker, fill and
   * line flags are resolved.
   */
  @Override
  public ChartEntry createEntry(int datasetIndex, int series)
  {
    CartesianPlot drawState = getDrawState();
    if (drawState == null) {
      return null;
    }

    ChartEntry entry = null;
    ChartData data = drawState.getDataAt(datasetIndex);

    if ((data != null) && (isItemVisible(series, 0)))
    {
      String label = getLegendItemLabelGenerator().generateLabel(data, series);
      String description = label;
      String toolTip = null;
      if (getLegendItemToolTipGenerator() != null) {
        toolTip = getLegendItemToolTipGenerator().generateLabel(data, series);
      }

      boolean shapeShown = isSelected(series, 0);
      Marker shape = getSeriesShape(series);
      boolean shapeFilled = isFilled(series, 0);

      // Legend colours follow the same switches as drawPoint: the fill and outline lookups apply
      // only when their flags are on, otherwise the series colour.
      AndroidColor fillColor = fillColorEnabled ? getSeriesFillColor(series) : getSeriesColor(series);
      boolean shapeOutlined = stroked;

      AndroidColor outlineColor = strokeColorEnabled ? getSeriesOutlineColor(series) : getSeriesColor(series);
      StrokeStyle shapeStroke = getSeriesShapeStroke(series);
      boolean lineVisible = isVisible(series, 0);

      StrokeStyle lineStroke = getSeriesLineStroke(series);
      AndroidColor lineColor = getSeriesColor(series);
      // pointShape is passed as the entry's line shape, alongside the series line stroke and
      // colour.
      entry = new ChartEntry(label, description, toolTip, shapeShown, shape, shapeFilled, 
        fillColor, shapeOutlined, outlineColor, shapeStroke, 
        lineVisible, pointShape, lineStroke, lineColor);
      entry.setLabelFont(getLegendTextFont(series));
      AndroidColor textColor = getLegendTextColor(series);
      if (textColor != null) {
        entry.setLabelColor(textColor);
      }
      entry.setSeriesKey(data.getLabel(series));
      entry.setSeriesIndex(series);
      entry.setDataset(data);
      entry.setDatasetIndex(datasetIndex);
    }
    return entry;
  }
  /**
   * Message thrown when setPointShape receives null.
   */
  private static final String errorMessage;

  /**
   * Decoded at class load, before any setter can throw.
   */
  static
  {
    errorMessage = decode("");
  }

  // Stored strings are XOR-masked with a rolling five-value key.
  private static String decode(String value)
  {
    // Uses the same position-modulo-5 XOR scheme as BarRenderer2's decode but a different mask
    // set; interning shares equal results.
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 91;
          break;
        case 1:
          mask = 17;
          break;
        case 2:
          mask = 28;
          break;
        case 3:
          mask = 77;
          break;
        default:
          mask = 112;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
