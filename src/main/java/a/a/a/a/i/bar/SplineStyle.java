/*
 * Draws each series as a smooth natural cubic spline through its pixel positions. appendToPath
 * runs once per item: it converts the item to pixels and collects it in the points vector. At the
 * series' last index it fits the spline, samples every gap into subdivisions short lines,
 * transposes the path for horizontal plots and hands it to drawPath. createState must run first
 * because it creates the points vector, which is replaced with an empty one after each series.
 */
package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Vector;

public class SplineStyle
  extends LineRenderer3
{
  private static final String[] MESSAGES;
  /**
   * Number of straight pieces each gap between neighbouring points is split into; the constructor
   * and setter keep it at least 1, with 5 by default.
   */
  private int subdivisions;
  /**
   * Pixel points collected for the current series; null until createState runs.
   */
  private Vector points;
  
  public SplineStyle()
  {
    this(5);
  }
  
  public SplineStyle(int subdivisions)
  {
    if (subdivisions <= 0) {
      throw new IllegalArgumentException(MESSAGES[0]);
    }
    this.subdivisions = subdivisions;
  }
  
  public int getSubdivisions()
  {
    return this.subdivisions;
  }
  
  public void setSubdivisions(int subdivisions)
  {
    if (subdivisions <= 0) {
      throw new IllegalArgumentException(MESSAGES[1]);
    }
    this.subdivisions = subdivisions;
    notifyChanged();
  }
  
  @Override
  public ElementBounds createState(Canvas canvas, Paint paint, RectF bounds, CartesianPlot context, ChartData data, RectState config)
  {
    PathRenderer state = (PathRenderer)super.createState(canvas, paint, bounds, context, data, config);
    state.setVisible(false);
    this.points = new Vector();
    setShadow(true);
    return state;
  }
  
  @Override
  protected void appendToPath(ElementBounds state, Canvas canvas, Paint paint, CartesianPlot context, ChartData data, int layer, int series, int index, ValueAxisView xScale, ValueAxisView yScale, RectF bounds)
  {
    boolean loopOnce = ChartRenderer.loopOnce;
    Side xSide = context.getXAxis();
    Side ySide = context.getYAxis();
    double x = data.getXValue(series, index);
    double y = data.getYValue(series, index);
    double xPos = xScale.valueToCoordinate(x, bounds, xSide);
    double yPos = yScale.valueToCoordinate(y, bounds, ySide);
    // Items whose pixel position is NaN on either axis are left out, and a point that contains
    // already finds in the vector is not added again.
    if ((!Double.isNaN(xPos)) && (!Double.isNaN(yPos)))
    {
      ChartPoint point = new ChartPoint(this, (float)xPos, (float)yPos);
      if (!this.points.contains(point)) {
        this.points.add(point);
      }
    }
    // All path building happens once, at the last index, when the point set is complete.
    if (index == data.getEntryCount(series) - 1)
    {
      PathRenderer pathState = (PathRenderer)state;
      // With 0 or 1 points nothing is drawn, but the vector is still reset below.
      if (this.points.size() > 1)
      {
        ChartPoint first = (ChartPoint)this.points.get(0);
        pathState.path.moveTo(first.x, first.y);
        spline:
        {
          // Two points get a straight line, since the system needs at least one interior point.
          if (this.points.size() == 2)
          {
            ChartPoint second = (ChartPoint)this.points.get(1);
            pathState.path.lineTo(second.x, second.y);
            if (!loopOnce) {
              break spline;
            }
          }
          int size = this.points.size();
          float[] ys = new float[size];
          float[] xs = new float[size];
          float[] moments = new float[size];
          float[] widths = new float[size];
          int pointIndex = 0;
          while (pointIndex < size)
          {
            ChartPoint point = (ChartPoint)this.points.get(pointIndex);
            xs[pointIndex] = point.x;
            ys[pointIndex] = point.y;
            pointIndex++;
            if (loopOnce) {
              break;
            }
          }
          // widths[i] is the x gap between points i-1 and i, with index 0 left at 0; a width of
          // zero, from two points sharing an x pixel, makes the divisions below give infinity or
          // NaN.
          int widthIndex = 1;
          while (widthIndex <= size - 1)
          {
            widths[widthIndex] = xs[widthIndex] - xs[widthIndex - 1];
            widthIndex++;
            if (loopOnce) {
              break;
            }
          }
          // Tridiagonal system for the natural cubic spline
          float[] lower = new float[size - 1];
          float[] diagonal = new float[size - 1];
          float[] upper = new float[size - 1];
          // Row i encodes (h_i/6)M_{i-1} + ((h_i+h_{i+1})/3)M_i + (h_{i+1}/6)M_{i+1} = slope
          // difference, with the second derivatives M kept in moments; M_0 and M_{size-1} are
          // never written and stay 0.
          int row = 1;
          while (row <= size - 2)
          {
            diagonal[row] = (widths[row] + widths[row + 1]) / 3.0F;
            upper[row] = widths[row + 1] / 6.0F;
            lower[row] = widths[row] / 6.0F;
            moments[row] = (ys[row + 1] - ys[row]) / widths[row + 1] - (ys[row] - ys[row - 1]) / widths[row];
            row++;
            if (loopOnce) {
              break;
            }
          }
          // Only rows 1 to size-2 are solved; points (0,0), (10,10), (20,0) give one row with
          // diagonal 20/3 and right side -1 - 1 = -2, so M_1 = -0.3.
          solveTridiagonal(lower, diagonal, upper, moments, size - 2);
          float startX = xs[0];
          float startY = ys[0];
          pathState.path.moveTo(startX, startY);
          int segment = 1;
          while (segment <= size - 1)
          {
            int step = 1;
            // Each gap yields subdivisions lineTo calls at evenly spaced x; 5 steps over a 10
            // pixel gap use offsets 2, 4, 6, 8 and 10.
            while (step <= this.subdivisions)
            {
              float offset = widths[segment] * step / this.subdivisions;
              float remaining = widths[segment] - offset;
              // Spline value at offset t from the left point with r = h - t; at t = h, r is 0 and
              // this reduces to ys[segment], and halfway through the first gap of the points above
              // it gives 6.875.
              float curveY = ((-moments[segment - 1] / 6.0F * (remaining + widths[segment]) * offset + ys[segment - 1]) * remaining
                  + (-moments[segment] / 6.0F * (offset + widths[segment]) * remaining + ys[segment]) * offset) / widths[segment];
              float curveX = xs[segment - 1] + offset;
              pathState.path.lineTo(curveX, curveY);
              step++;
              if (loopOnce) {
                break;
              }
            }
            segment++;
            if (loopOnce) {
              break;
            }
          }
        }
        // the curve is solved in (x-axis, y-axis) pixels; a horizontal plot shows them swapped
        if (context.getDirection() == StepDirection.HORIZONTAL)
        {
          Matrix swap = new Matrix();
          // The row-major values [0 1 0; 1 0 0; 0 0 1] map each (x, y) to (y, x).
          swap.setValues(new float[] { 0, 1, 0, 1, 0, 0, 0, 0, 1 });
          pathState.path.transform(swap);
        }
        drawPath(canvas, paint, layer, series, index, pathState.path);
      }
      // A new vector lets the next series collect its points from empty.
      this.points = new Vector();
    }
  }
  
  // Solves the tridiagonal system in place; the result is left in the right-hand side
  private void solveTridiagonal(float[] lower, float[] diagonal, float[] upper, float[] rightSide, int count)
  {
    boolean loopOnce = ChartRenderer.loopOnce;
    // Forward elimination over the 1-based rows 2 to count, each row reduced by the row above it;
    // index 0 of every array is unused.
    int i = 2;
    while (i <= count)
    {
      lower[i] /= diagonal[i - 1];
      diagonal[i] -= lower[i] * upper[i - 1];
      rightSide[i] -= lower[i] * rightSide[i - 1];
      i++;
      if (loopOnce) {
        break;
      }
    }
    // Back substitution runs from the last row upward; with count 1, three points, both loops are
    // skipped and the one unknown is rightSide[1] / diagonal[1].
    rightSide[count] /= diagonal[count];
    int j = count - 1;
    while (j >= 1)
    {
      rightSide[j] = (rightSide[j] - upper[j] * rightSide[j + 1]) / diagonal[j];
      j--;
      if (loopOnce) {
        break;
      }
    }
  }
  
  /**
   * Fills MESSAGES with two exception texts, [0] for the constructor and [1] for setSubdivisions,
   * each built with the same five-value XOR key cycle.
   */
  static
  {
    // XOR-decode the message texts
    String[] texts = new String[2];
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 86;
        break;
      case 1: 
        key = 6;
        break;
      case 2: 
        key = 90;
        break;
      case 3: 
        key = 64;
        break;
      default: 
        key = 4;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    texts[0] = new String(chars).intern();
    chars = "".toCharArray();
    i = 0;
    while (i < chars.length)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 86;
        break;
      case 1: 
        key = 6;
        break;
      case 2: 
        key = 90;
        break;
      case 3: 
        key = 64;
        break;
      default: 
        key = 4;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    texts[1] = new String(chars).intern();
    MESSAGES = texts;
  }
}
