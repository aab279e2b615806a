package a.a.a.a.i.bar;

import app.chart.engine.data.Range;
import app.chart.engine.data.range.RangeCalculator;
import app.chart.engine.data.series.ChartData;
import app.chart.engine.data.series.LineData;
import app.geometry.LineSegment;
import app.geometry.StrokeStyle;
import app.chart.engine.geometry.axis.AxisScale;
import app.chart.engine.geometry.plot.DrawOptions;
import app.chart.engine.geometry.plot.PlotContext;
import app.chart.engine.geometry.plot.SeriesConfig;
import app.chart.engine.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

public class TickStyle
  extends LineRenderer3
{
  private boolean drawStart = true;
  private boolean drawEnd = true;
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
    if (this.drawStart != drawStart)
    {
      this.drawStart = drawStart;
      invalidate();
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
      invalidate();
    }
  }
  
  public double getTickWidth()
  {
    return this.tickWidth;
  }
  
  public void setTickWidth(double tickWidth)
  {
    this.tickWidth = tickWidth;
    invalidate();
  }
  
  public AndroidColor getTickColor()
  {
    return this.tickColor;
  }
  
  public void setTickColor(AndroidColor color)
  {
    this.tickColor = color;
    invalidate();
  }
  
  public StrokeStyle getTickStroke()
  {
    return this.tickStroke;
  }
  
  public void setTickStroke(StrokeStyle stroke)
  {
    this.tickStroke = stroke;
    invalidate();
  }
  
  @Override
  public Range createMinRange(ChartData data)
  {
    if (data != null) {
      return RangeCalculator.minRange(data, true);
    }
    return null;
  }
  
  @Override
  public Range createData(ChartData data)
  {
    if (data != null) {
      return RangeCalculator.maxRange(data, true);
    }
    return null;
  }
  
  @Override
  public void draw(Canvas canvas, Paint paint, ElementBounds state, RectF bounds, SeriesConfig config, PlotContext context, AxisScale xScale, AxisScale yScale, ChartData data, int series, int index, DrawOptions options, int layer)
  {
    boolean loopOnce = ChartRenderer.loopOnce;
    if ((layer == 0) && (data instanceof LineData) && (isInRange(series, index)))
    {
      LineData lineData = (LineData)data;
      StepDirection direction = context.getStepDirection();
      if (this.drawStart)
      {
        double start = lineData.getStart(series, index);
        double end = lineData.getEnd(series, index);
        double y = lineData.getY(series, index);
        Side xSide = context.getXSide();
        double startPos = xScale.project(start, bounds, xSide);
        double endPos = xScale.project(end, bounds, xSide);
        double yPos = yScale.project(y, bounds, context.getYSide());
        double halfWidth = this.tickWidth / 2.0D;
        LineSegment line;
        LineSegment startTick;
        LineSegment endTick;
        if (direction == StepDirection.AFTER)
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
        if (this.tickColor != null)
        {
          this.tickColor.updatePaint(paint);
          if (loopOnce) {
            getStrokeColorAt(series, index).updatePaint(paint);
          }
        }
        else
        {
          getStrokeColorAt(series, index).updatePaint(paint);
        }
        if (this.tickStroke != null)
        {
          this.tickStroke.apply(paint);
          if (loopOnce) {
            getStrokeStyleAt(series, index).apply(paint);
          }
        }
        else
        {
          getStrokeStyleAt(series, index).apply(paint);
        }
        line.draw(canvas, paint);
        startTick.draw(canvas, paint);
        endTick.draw(canvas, paint);
      }
      if (this.drawEnd)
      {
        double lower = lineData.getLower(series, index);
        double upper = lineData.getUpper(series, index);
        double x = lineData.getX(series, index);
        Side ySide = context.getYSide();
        double lowerPos = yScale.project(lower, bounds, ySide);
        double upperPos = yScale.project(upper, bounds, ySide);
        double xPos = xScale.project(x, bounds, context.getXSide());
        double halfWidth = this.tickWidth / 2.0D;
        LineSegment line;
        LineSegment lowerTick;
        LineSegment upperTick;
        if (direction == StepDirection.AFTER)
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
            getStrokeColorAt(series, index).updatePaint(paint);
          }
        }
        else
        {
          getStrokeColorAt(series, index).updatePaint(paint);
        }
        if (this.tickStroke != null)
        {
          this.tickStroke.apply(paint);
          if (loopOnce) {
            getStrokeStyleAt(series, index).apply(paint);
          }
        }
        else
        {
          getStrokeStyleAt(series, index).apply(paint);
        }
        line.draw(canvas, paint);
        lowerTick.draw(canvas, paint);
        upperTick.draw(canvas, paint);
      }
    }
    super.draw(canvas, paint, state, bounds, config, context, xScale, yScale, data, series, index, options, layer);
  }
}
