/*
 * Draws range markers for LineData items on layer 0. One is a span from the item's start to end
 * value along the x axis at its y value, and the other a span from its lower to upper value along
 * the y axis at its x value, each capped with short perpendicular ticks. Either span can be
 * switched off, and a tick colour or stroke, when set, replaces the item's own. Every layer is
 * then passed on to the superclass draw, and both axis ranges come from DataRanges over the whole
 * data.
 */
package a.a.a.a.i.bar;

import app.ui.core.math.Range;
import lib.chart.core.data.calc.DataRanges;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.data.series.LineData;
import app.geometry.LineSegment;
import app.geometry.StrokeStyle;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CursorState;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

public class TickStyle
  extends LineRenderer3
{
  /**
   * drawStart turns the start-to-end span on or off and drawEnd the lower-to-upper span; both are
   * on by default.
   */
  private boolean drawStart = true;
  private boolean drawEnd = true;
  /**
   * Full length of each cap in pixels, split evenly around the span, so the default 4 gives 2
   * pixels on each side.
   */
  private double tickWidth;
  private transient AndroidColor tickColor = null;
  private transient StrokeStyle tickStroke = null;
  
  public TickStyle()
  {
    super(false, true);
    this.tickWidth = 4.0D;
  }
  
  public boolean isDrawStart()
  {
    return this.drawStart;
  }
  
  public void setDrawStart(boolean drawStart)
  {
    // notifyChanged runs only when the flag really changes, while the other setters call it every
    // time.
    if (this.drawStart != drawStart)
    {
      this.drawStart = drawStart;
      notifyChanged();
    }
  }
  
  public boolean isDrawEnd()
  {
    return this.drawEnd;
  }
  
  public void setDrawEnd(boolean drawEnd)
  {
    if (this.drawEnd != drawEnd)
    {
      this.drawEnd = drawEnd;
      notifyChanged();
    }
  }
  
  public double getTickWidth()
  {
    return this.tickWidth;
  }
  
  public void setTickWidth(double tickWidth)
  {
    this.tickWidth = tickWidth;
    notifyChanged();
  }
  
  public AndroidColor getTickColor()
  {
    return this.tickColor;
  }
  
  public void setTickColor(AndroidColor color)
  {
    this.tickColor = color;
    notifyChanged();
  }
  
  public StrokeStyle getTickStroke()
  {
    return this.tickStroke;
  }
  
  public void setTickStroke(StrokeStyle stroke)
  {
    this.tickStroke = stroke;
    notifyChanged();
  }
  
  @Override
  public Range getRangeStart(ChartData data)
  {
    // X range from DataRanges over the data, or null when no data is given.
    if (data != null) {
      return DataRanges.getXRange(data, true);
    }
    return null;
  }
  
  @Override
  public Range getRangeEnd(ChartData data)
  {
    if (data != null) {
      return DataRanges.getYRange(data, true);
    }
    return null;
  }
  
  @Override
  public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF bounds, RectState config, CartesianPlot context, ValueAxisView xScale, ValueAxisView yScale, ChartData data, int series, int index, CursorState options, int layer)
  {
    boolean loopOnce = ChartRenderer.loopOnce;
    // Ticks are drawn only on layer 0, for LineData and visible items; everything else still
    // reaches super.draw at the end.
    if ((layer == 0) && (data instanceof LineData) && (isItemVisible(series, index)))
    {
      LineData lineData = (LineData)data;
      StepDirection direction = context.getDirection();
      if (this.drawStart)
      {
        double start = lineData.getStart(series, index);
        double end = lineData.getEnd(series, index);
        double y = lineData.getYValue(series, index);
        Side xSide = context.getXAxis();
        double startPos = xScale.valueToCoordinate(start, bounds, xSide);
        double endPos = xScale.valueToCoordinate(end, bounds, xSide);
        double yPos = yScale.valueToCoordinate(y, bounds, context.getYAxis());
        // With tickWidth 4, startPos 50, endPos 90 and yPos 30 in a vertical plot, the line is
        // (50,30) to (90,30) and the caps are (50,28) to (50,32) and (90,28) to (90,32).
        double halfWidth = this.tickWidth / 2.0D;
        LineSegment line;
        LineSegment startTick;
        LineSegment endTick;
        // VERTICAL keeps x-axis pixels horizontal; any other direction swaps the two coordinates
        // of every point.
        if (direction == StepDirection.VERTICAL)
        {
          line = new LineSegment(startPos, yPos, endPos, yPos);
          startTick = new LineSegment(startPos, yPos - halfWidth, startPos, yPos + halfWidth);
          endTick = new LineSegment(endPos, yPos - halfWidth, endPos, yPos + halfWidth);
        }
        else
        {
          line = new LineSegment(yPos, startPos, yPos, endPos);
          startTick = new LineSegment(yPos - halfWidth, startPos, yPos + halfWidth, startPos);
          endTick = new LineSegment(yPos - halfWidth, endPos, yPos + halfWidth, endPos);
        }
        // tickColor, when set, is used in place of the item colour, and the stroke below is chosen
        // the same way.
        if (this.tickColor != null)
        {
          this.tickColor.updatePaint(paint);
          if (loopOnce) {
            getItemColor(series, index).updatePaint(paint);
          }
        }
        else
        {
          getItemColor(series, index).updatePaint(paint);
        }
        if (this.tickStroke != null)
        {
          this.tickStroke.apply(paint);
          if (loopOnce) {
            getItemLineStroke(series, index).apply(paint);
          }
        }
        else
        {
          getItemLineStroke(series, index).apply(paint);
        }
        // The span is drawn before its two caps, all with the same paint.
        line.draw(canvas, paint);
        startTick.draw(canvas, paint);
        endTick.draw(canvas, paint);
      }
      // Independent of drawStart, so both spans can appear for the same item.
      if (this.drawEnd)
      {
        double lower = lineData.getLower(series, index);
        double upper = lineData.getUpper(series, index);
        double x = lineData.getXValue(series, index);
        Side ySide = context.getYAxis();
        double lowerPos = yScale.valueToCoordinate(lower, bounds, ySide);
        double upperPos = yScale.valueToCoordinate(upper, bounds, ySide);
        double xPos = xScale.valueToCoordinate(x, bounds, context.getXAxis());
        double halfWidth = this.tickWidth / 2.0D;
        LineSegment line;
        LineSegment lowerTick;
        LineSegment upperTick;
        // In a vertical plot this span runs up and down with caps across it: xPos 40, lowerPos
        // 100, upperPos 60 and tickWidth 4 give caps (38,100) to (42,100) and (38,60) to (42,60).
        if (direction == StepDirection.VERTICAL)
        {
          line = new LineSegment(xPos, lowerPos, xPos, upperPos);
          lowerTick = new LineSegment(xPos - halfWidth, lowerPos, xPos + halfWidth, lowerPos);
          upperTick = new LineSegment(xPos - halfWidth, upperPos, xPos + halfWidth, upperPos);
        }
        else
        {
          line = new LineSegment(lowerPos, xPos, upperPos, xPos);
          lowerTick = new LineSegment(lowerPos, xPos - halfWidth, lowerPos, xPos + halfWidth);
          upperTick = new LineSegment(upperPos, xPos - halfWidth, upperPos, xPos + halfWidth);
        }
        if (this.tickColor != null)
        {
          this.tickColor.updatePaint(paint);
          if (loopOnce) {
            getItemColor(series, index).updatePaint(paint);
          }
        }
        else
        {
          getItemColor(series, index).updatePaint(paint);
        }
        if (this.tickStroke != null)
        {
          this.tickStroke.apply(paint);
          if (loopOnce) {
            getItemLineStroke(series, index).apply(paint);
          }
        }
        else
        {
          getItemLineStroke(series, index).apply(paint);
        }
        line.draw(canvas, paint);
        lowerTick.draw(canvas, paint);
        upperTick.draw(canvas, paint);
      }
    }
    // Runs for every layer and item, so the inherited drawing happens whether or not ticks were
    // drawn.
    super.draw(canvas, paint, state, bounds, config, context, xScale, yScale, data, series, index, options, layer);
  }
}
