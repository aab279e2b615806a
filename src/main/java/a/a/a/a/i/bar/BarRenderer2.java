/*
 * Draws each visible data point as a solid rectangle of fixed pixel size centred on the point's
 * screen position, and builds legend entries that show the configured marker. The draw method
 * converts data values to pixels through the two axis views. It swaps the axes when the plot
 * direction is horizontal, then reports the point to the crosshair state. Size and marker changes
 * go through validating setters that call notifyChanged. Validation messages are decoded once in a
 * static initializer, before any setter can throw.
 */
package a.a.a.a.i.bar;

import chartkit.lib.core.chart.ChartEntry;
import chartkit.lib.core.chart.Marker;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

public class BarRenderer2 extends ChartRenderer implements ChartDataProvider
{
  /**
   * Block extent in pixels along the domain direction: screen x when vertical, screen y when
   * horizontal. The setter keeps it at least 1.
   */
  private int width = 1;
  public int getWidth() { return width; }
  public void setWidth(int value)
  {
    // Zero and negatives are rejected before assignment, so a failed call keeps the old width and
    // fires no change notification.
    if (value >= 1) {
      width = value; notifyChanged();
    } else {
      throw new IllegalArgumentException(errorMessages[1]);
    }
  }
  /**
   * Block extent along the range direction, validated the same way as width.
   */
  private int height = 1;
  public int getHeight() { return height; }
  public void setHeight(int value)
  {
    if (value >= 1) {
      height = value; notifyChanged();
    } else {
      throw new IllegalArgumentException(errorMessages[0]);
    }
  }
  /**
   * Shape handed to legend entries; the default is a 6 by 6 square centred on the origin. Java
   * serialization skips it because it is transient.
   */
  private transient Marker marker = new Marker(new RectF(-3, -3, 3, 3));
  public Marker getMarker() { return marker; }
  public void setMarker(Marker value)
  {
    // Null is rejected with an exception, so createEntry keeps receiving a non-null marker.
    if (value != null) {
      marker = value; notifyChanged();
    } else {
      throw new IllegalArgumentException(errorMessages[2]);
    }
  }
  public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF dataArea, RectState settings, CartesianPlot drawState, ValueAxisView domainAxis, ValueAxisView rangeAxis, ChartData data, int series, int item, CursorState collector, int pass)
  {
    // Hidden items draw nothing and leave the crosshair untouched.
    if (isItemVisible(series, item)) {
      double x = data.getXValue(series, item);
      double y = data.getYValue(series, item);
      // Offsets that center the block on the data point.
      double halfWidth = (width - 1) / 2.0D;
      double halfHeight = (height - 1) / 2.0D;
      // A NaN y value skips both the rectangle and the crosshair update.
      if (!Double.isNaN(y)) {
        Side domainEdge = drawState.getXAxis();
        Side rangeEdge = drawState.getYAxis();
        // The offset moves the leading edge back: with width 5 and pixel 100, transX is 98 and the
        // rectangle runs from 98 to 103, five pixels centred on 100. With width 4 the offset is
        // 1.5, and the int cast truncates 98.5 to 98.
        double transX = domainAxis.valueToCoordinate(x, dataArea, domainEdge) - halfWidth;
        double transY = rangeAxis.valueToCoordinate(y, dataArea, rangeEdge) - halfHeight;
        getItemColor(series, item).updatePaint(paint);
        StepDirection orientation = drawState.getDirection();
        // Horizontal plots put the range coordinate on screen x, so the left edge comes from
        // transY and the horizontal extent is height. Any other direction draws nothing but still
        // updates the crosshair.
        if (orientation == StepDirection.HORIZONTAL) {
          paint.setStyle(Paint.Style.FILL);
          canvas.drawRect(new RectF((int)transY, (int)transX, height + (int)transY, width + (int)transX), paint);
        } else if (orientation == StepDirection.VERTICAL) {
          paint.setStyle(Paint.Style.FILL);
          canvas.drawRect(new RectF((int)transX, (int)transY, width + (int)transX, height + (int)transY), paint);
        }
        // The crosshair receives the raw data values together with the offset pixel coordinates
        // computed above.
        updateCrosshair(collector, x, y, drawState.getPixelScaleX(domainAxis), drawState.getPixelScaleY(rangeAxis), transX, transY, orientation);
      }
    }
  }
  /**
   * Returns null when there is no plot, no dataset at datasetIndex, or the series is hidden as
   * judged by its first item. Otherwise the generated label doubles as the description.
   */
  @Override
  public ChartEntry createEntry(int datasetIndex, int series)
  {
    CartesianPlot drawState = getDrawState();
    if (drawState == null) {
      return null;
    }
    ChartData data = drawState.getDataAt(datasetIndex);
    if (data == null) {
      return null;
    }
    ChartEntry entry = null;
    if (isItemVisible(series, 0))
    {
      String label = getLegendItemLabelGenerator().generateLabel(data, series);
      String description = label;
      String toolTip = null;
      // The tool tip stays null unless a tool tip generator is installed.
      if (getLegendItemToolTipGenerator() != null) {
        toolTip = getLegendItemToolTipGenerator().generateLabel(data, series);
      }
      AndroidColor seriesColor = getSeriesColor(series);
      entry = new ChartEntry(label, description, toolTip, getMarker(), seriesColor);
      entry.setLabelFont(getLegendTextFont(series));

      AndroidColor textColor = getLegendTextColor(series);
      // A null legend text colour leaves the entry's own label colour in place.
      if (textColor != null) {
        entry.setLabelColor(textColor);
      }
      // Records the series key, series index, dataset and dataset index on the entry.
      entry.setSeriesKey(data.getLabel(series));
      entry.setSeriesIndex(series);
      entry.setDataset(data);
      entry.setDatasetIndex(datasetIndex);
    }
    return entry;
  }
  /**
   * Setter validation messages: index 0 for height, 1 for width, 2 for marker.
   */
  private static final String[] errorMessages;

  /**
   * Runs at class load, so the messages exist before any setter can throw.
   */
  static
  {
    String[] messages = new String[3];
    messages[0] = decode("");
    messages[1] = decode("");
    messages[2] = decode("");
    errorMessages = messages;
  }

  // Stored strings are XOR-masked with a rolling five-value key.
  private static String decode(String value)
  {
    // Each character is XORed with a mask chosen by its position modulo 5, so positions 0, 5 and
    // 10 share one mask. Applying decode to its own output returns the input, because XOR undoes
    // itself.
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 15;
          break;
        case 1:
          mask = 97;
          break;
        case 2:
          mask = 87;
          break;
        case 3:
          mask = 23;
          break;
        default:
          mask = 9;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
