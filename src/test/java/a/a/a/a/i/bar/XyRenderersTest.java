/*
 * Renders small series and candle datasets through several XY renderers into a 400 by 300 bitmap
 * and checks the colours at the pixels where the plot's axes map the data, mostly once for each
 * step direction. Each test calls draw first. That call rebuilds the shared bitmap, data area and
 * plot fields, and at, count and pixel then read those fields, so they describe only the most
 * recent draw. Most checks use channel-dominance predicates, which tolerate blended edges. A few
 * checks demand an exact colour at a point that falls inside a solid fill.
 */
package a.a.a.a.i.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.geometry.ChartModel;
import app.geometry.RectHolder;
import app.geometry.axis.NumberAxisView;
import app.geometry.axis.ValueAxisView;
import app.geometry.plot.StepDirection;
import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import chart.engine.core.data.series.SeriesDataset;
import chart.engine.core.util.GapThresholdType;
import chart.engine.core.view.axis.SplitAxis;
import chart.engine.core.view.plot.CartesianPlot;
import com.veltalix.android.chart.AndroidColor;
import lib.chart.core.graphics.render.DefaultColorMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The XY renderers each drawing a ChartData through a CartesianPlot in a ChartModel, in both
 * directions, checked at the pixels where the data puts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XyRenderersTest {
  /**
   * The two orientations most tests loop over; for HORIZONTAL, at swaps the screen coordinates.
   */
  static final StepDirection[] DIRS = { StepDirection.VERTICAL, StepDirection.HORIZONTAL };
  /**
   * Wrapped colours passed to renderer setters, while pixel checks compare against the plain Color
   * ints.
   */
  static final AndroidColor RED = new AndroidColor(Color.RED), BLUE = new AndroidColor(Color.BLUE);
  // lines are anti-aliased: a colour counts where its channel stands well above the others
  static final IntPredicate IS_RED = p -> Color.red(p) - Math.max(Color.green(p), Color.blue(p)) > 60,
      IS_GREEN = p -> Color.green(p) - Math.max(Color.red(p), Color.blue(p)) > 60,
      IS_BLUE = p -> Color.blue(p) - Math.max(Color.red(p), Color.green(p)) > 60,
      BLACK = p -> Color.red(p) < 100 && Color.green(p) < 100 && Color.blue(p) < 100,
      DARK_GREY = p -> Color.red(p) < 170 && Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p);
  /**
   * State left by the last draw, which the helper methods read; a second draw in the same test
   * replaces all three.
   */
  Bitmap b;
  RectF area;
  CartesianPlot plot;

  /** Draws the data through a plot in a chart; the axes must stand outside the data area after it. */
  void draw(ChartData data, ChartDataProvider r, StepDirection dir, ValueAxisView x) {
    // The y axis is always new, while the x axis is whatever the caller passed, so a caller's own
    // axis keeps any range it was given before the draw.
    plot = new CartesianPlot(data, x, new NumberAxisView("y"), r);
    plot.setDirection(dir);
    b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    RectHolder holder = new RectHolder();
    // While drawing, the model lays out the axes and data area into the holder. The data area is
    // copied back so that later lookups use the rectangle the renderer drew in.
    new ChartModel(null, plot, false).draw(new Canvas(b), new Paint(), new RectF(0, 0, 400, 300), null, holder);
    area = new RectF(holder.getState().getDataArea());
    // w is half the left margin less 2, so the scan covers columns 0 to 2w. For example, a data
    // area starting at x 60 gives w 28 and columns 0 to 56. A dy of 150 around the centre then
    // clamps to the whole height, so the check finds dark tick-label text left of the data area.
    int w = (int) area.left / 2 - 2;
    assertTrue("tick labels", count(w, (int) area.centerY(), w, 150, BLACK) > 5);
  }

  /**
   * Uses a plain number axis named x.
   */
  void draw(ChartData data, ChartDataProvider r, StepDirection dir) {
    draw(data, r, dir, new NumberAxisView("x"));
  }

  /** The pixel of a data point. */
  float[] at(double x, double y) {
    float px = (float) plot.getDomainAxis().valueToCoordinate(x, area, plot.getXAxis());
    float py = (float) plot.getRangeAxis().valueToCoordinate(y, area, plot.getYAxis());
    // In HORIZONTAL direction the domain value lands on screen y and the range value on screen x,
    // so the pair is swapped to keep screen x first.
    return plot.getDirection() == StepDirection.VERTICAL ? new float[] { px, py } : new float[] { py, px };
  }

  /** Pixels matching within dx, dy of a point. */
  int count(int x, int y, int dx, int dy, IntPredicate p) {
    int n = 0;
    // Scans the inclusive box x±dx, y±dy, clipped to the 400 by 300 bitmap. A dx or dy of 0 scans
    // a single row or column, which is how body and bar lengths are measured.
    for (int i = Math.max(0, x - dx); i <= Math.min(399, x + dx); i++) {
      for (int j = Math.max(0, y - dy); j <= Math.min(299, y + dy); j++) {
        n += p.test(b.getPixel(i, j)) ? 1 : 0;
      }
    }
    return n;
  }

  /**
   * Square search of side 2d+1 around the rounded point; for example, d 1 checks 9 pixels and d 3
   * checks 49.
   */
  int count(float[] at, int d, IntPredicate p) {
    return count(Math.round(at[0]), Math.round(at[1]), d, d, p);
  }

  /**
   * Exact colour at the rounded point, used where the point falls inside a solid fill rather than
   * on an anti-aliased edge.
   */
  int pixel(float[] at) {
    return b.getPixel(Math.round(at[0]), Math.round(at[1]));
  }

  /**
   * One series of candles at x 1, 2 and 3. The assertions read the arguments after the x value as
   * open, high, low, close and volume. Candle 1 rises from 2 to 6 with a high of 8, candle 2 falls
   * from 9 to 8, candle 3 rises from 4 to 7, and the volumes are 100, 50 and 25.
   */
  static SeriesDataset candles() {
    SeriesDataset d = new SeriesDataset();
    d.addSeries("S");
    d.addOhlc(0, 1, 2, 8, 1, 6, 100);
    d.addOhlc(0, 2, 9, 9.5, 7.5, 8, 50);
    d.addOhlc(0, 3, 4, 9, 2, 7, 25);
    return d;
  }

  @Test
  public void candlesTakeEachWidthStyleAndOutline() {
    for (StepDirection dir : DIRS) {
      for (int style = -1; style < 3; style++) {
        // Style -1 stands for a fixed width of 20 given to the constructor, with style 0 set.
        // Styles 0 to 2 pass -1, leaving the width to the style.
        BarRenderer r = new BarRenderer(style < 0 ? 20 : -1);
        r.setStyle(Math.max(style, 0));
        r.setShowOutline(true);
        r.setOutlineColor(BLUE);
        draw(candles(), r, dir);
        boolean v = dir == StepDirection.VERTICAL;
        float[] c = at(1, 4);
        float spacing = Math.abs(at(2, 4)[v ? 0 : 1] - c[v ? 0 : 1]);
        // For style 0 the width is a third of the data area along the domain, because there are
        // three candles. For style 1 it is the spacing to the next candle. Either is then scaled
        // by the width factor. For example, a 300-pixel area with a factor of 0.5 would give 50.
        double width = style < 0 ? 20 : style == 2 ? 3
            : (style == 0 ? (v ? area.width() : area.height()) / 3 : spacing) * r.getWidthFactor();
        // only the part of the body inside the data area is drawn
        double expected = Math.min(c[v ? 0 : 1] + width / 2, v ? area.right : area.bottom)
            - Math.max(c[v ? 0 : 1] - width / 2, v ? area.left : area.top);
        // Counts green or blue pixels along a 141-pixel line across the domain through candle 1's
        // body centre, so the blue outline edges are counted as part of the body width.
        int body = count(Math.round(c[0]), Math.round(c[1]), v ? 70 : 0, v ? 0 : 70, IS_GREEN.or(IS_BLUE));
        assertEquals(dir + " style " + style, expected, body, 3);
        // The point (1, 7) lies on the wick above the body, which spans 2 to 6, and (1, 6) is the
        // body's top edge; the outline colour must show at both.
        assertTrue("outlined wick", count(at(1, 7), 1, IS_BLUE) > 0);
        assertTrue("outlined body", count(at(1, 6), 1, IS_BLUE) > 0);
      }
    }
  }

  @Test
  public void candleColoursAndVolumeBarHeight() {
    for (StepDirection dir : DIRS) {
      BarRenderer r = new BarRenderer();
      r.setFillColor(new AndroidColor(Color.MAGENTA));
      draw(candles(), r, dir);
      // The centres of bodies: candle 1 spans 2 to 6, candle 2 spans 8 to 9 and is falling, candle
      // 3 spans 4 to 7.
      assertEquals(Color.GREEN, pixel(at(1, 4)));
      assertEquals(Color.RED, pixel(at(2, 8.5)));
      assertEquals(Color.GREEN, pixel(at(3, 5)));
      // the falling candle's volume is half the largest: its bar (a magenta tint) fills half the area
      boolean v = dir == StepDirection.VERTICAL;
      float[] c = at(2, 0);
      IntPredicate tint = p -> Color.red(p) - Color.green(p) > 40 && Color.blue(p) - Color.green(p) > 40;
      int length = v ? count(Math.round(c[0]) + 8, (int) area.centerY(), 0, 150, tint)
          : count((int) area.centerX(), Math.round(c[1]) + 8, 200, 0, tint);
      assertEquals(dir.toString(), (v ? area.height() : area.width()) / 2, length, 3);
    }
  }

  @Test
  public void blocksOfWidthByHeight() {
    // Reads as the points (1, 1) and (2, 3), which the loop below finds at x i, y 2i-1.
    SeriesDataset d = LineRenderersTest.points(1, 1, 2, 3);
    for (StepDirection dir : DIRS) {
      BarRenderer2 r = new BarRenderer2();
      r.setSeriesColor(0, RED);
      r.setWidth(9);
      r.setHeight(5);
      draw(d, r, dir);
      for (int i = 1; i <= 2; i++) {
        float[] p = at(i, i * 2 - 1);
        // A 9 by 5 block holds 45 red pixels within 12 of its point. A single screen row through
        // it then crosses 9 pixels when vertical and 5 when horizontal, so the width runs along
        // the domain.
        assertEquals(45, count(p, 12, IS_RED));
        boolean v = dir == StepDirection.VERTICAL;
        assertEquals(v ? 9 : 5, count(Math.round(p[0]), Math.round(p[1]), 12, 0, IS_RED));
      }
    }
  }

  @Test
  public void errorBarsWithEndShapesAndLabels() {
    SeriesDataset d = new SeriesDataset();
    d.addSeries("S");
    // Two intervals at x 1 and x 2. The checks treat item 1 as spanning 2 to 8 around 5, and item
    // 2's span as covering y 4.
    d.addInterval(0, 1, 5, 1, 1, 2, 8);
    d.addInterval(0, 2, 5, 2, 2, 3, 7);
    for (StepDirection dir : DIRS) {
      ErrorBarRenderer r = new ErrorBarRenderer();
      r.setSeriesColor(0, RED);
      r.setItemLabelsVisible(true);
      // Every label reads L, so dark pixels near each end of item 1 show that a label was drawn
      // there.
      r.setLabelProvider((data, s, i) -> "L");
      draw(d, r, dir);
      assertTrue("interval line", count(at(2, 4), 1, IS_RED) > 0);
      // end shapes: a filled square at each end, only the line between them
      assertTrue("line only", count(at(1, 5), 3, IS_RED) <= 14);
      for (double y : new double[] { 2, 8 }) {
        assertTrue(dir + " end shape", count(at(1, y), 3, IS_RED) >= 30);
        assertTrue(dir + " label", count(at(1, y), 20, BLACK) > 3);
      }
    }
  }

  @Test
  public void scatterShapesOutlinesAndGuideLines() {
    SeriesDataset d = LineRenderersTest.points(1, 2, 3, 5);
    ChartData plain = new InterpolatedData(new double[] { 1, 3 }, new double[] { 2, 5 }, d);
    for (StepDirection dir : DIRS) {
      ScatterRenderer r = new ScatterRenderer();
      r.setSeriesFillColor(0, BLUE);
      r.setUseCustomColor(true);
      r.setStrokeEnabled(true);
      r.setOutlineColor(new AndroidColor(Color.GREEN));
      r.setCrosshair(true);
      draw(plain, r, dir);
      float[] p = at(1, 2);
      assertEquals(Color.BLUE, pixel(p));
      assertTrue("outline", count(Math.round(p[0]) + 5, Math.round(p[1]), 1, 1, IS_GREEN) > 0);
      assertTrue("guide", count(Math.round(p[0]), Math.round(p[1]) - 40, 1, 1, DARK_GREY) > 0);
      assertTrue("guide", count(Math.round(p[0]) + 60, Math.round(p[1]), 1, 1, DARK_GREY) > 0);
      // With the custom fill turned off, the series colour red fills the shapes instead.
      r.setUseCustomColor(false);
      r.setSeriesColor(0, RED);
      draw(plain, r, dir);
      assertEquals(Color.RED, pixel(at(3, 5)));
    }
  }

  @Test
  public void scatterColourMapGivesEachValueItsColour() {
    SeriesDataset d = new SeriesDataset();
    d.addSeries("S");
    double[] values = { 0, 0.5, 1 };
    for (int i = 0; i < 3; i++) {
      // The third value 0, 0.5 or 1 chooses the colour. A fresh default colour map computes the
      // expected colour for each, so the renderer must map values the same way.
      d.addValue(0, i + 1, i + 1, values[i]);
    }
    DefaultColorMap map = new DefaultColorMap();
    draw(d, new ScatterRenderer(), StepDirection.VERTICAL);
    for (int i = 0; i < 3; i++) {
      assertEquals(map.getColor(values[i]).getColor(), pixel(at(i + 1, i + 1)));
    }
  }

  @Test
  public void linesShapesAndPaths() {
    SeriesDataset d = new SeriesDataset();
    d.addSeries("S");
    // The NaN at x 2 must break the line, leaving the segments 0 to 1 and 3 to 4.
    double[] ys = { 1, 4, Double.NaN, 2, 5 };
    for (int i = 0; i < ys.length; i++) {
      d.add(0, i, ys[i]);
    }
    for (StepDirection dir : DIRS) {
      for (boolean path : new boolean[] { false, true }) {
        LineRenderer2 r = new LineRenderer2(path ? 2 : 3);
        r.setSeriesColor(0, RED);
        r.setClipped(path);
        draw(d, r, dir);
        assertTrue("segment", count(at(0.5, 2.5), 1, IS_RED) > 0);
        assertTrue("segment", count(at(3.5, 3.5), 1, IS_RED) > 0);
        // The segment from (1, 4) to (3, 2) would pass through (2, 3), so no red within 4 pixels
        // means nothing bridges the NaN.
        assertEquals("gap at NaN", 0, count(at(2, 3), 4, IS_RED));
        assertTrue("shape", path ? count(at(4, 5), 3, IS_RED) < 15 : count(at(4, 5), 3, IS_RED) >= 30);
      }
    }
  }

  @Test
  public void gapThresholdAbsoluteOrRelative() {
    SeriesDataset d = new SeriesDataset();
    d.addSeries("S");
    for (double x : new double[] { 0, 1, 2, 5, 6 }) {
      d.add(0, x, x);
    }
    // mean spacing (6 - 0) / 4 = 1.5: a relative 2.6 allows 3.9, an absolute 2.6 only 2.6
    Object[][] cases = { { GapThresholdType.RELATIVE, 1.0, false }, { GapThresholdType.RELATIVE, 2.6, true },
        { GapThresholdType.ABSOLUTE, 2.6, false }, { GapThresholdType.ABSOLUTE, 3.5, true } };
    for (Object[] c : cases) {
      LineRenderer2 r = new LineRenderer2(LineRenderer2.DEFAULT_FLAGS);
      r.setSeriesColor(0, RED);
      r.setFillFormatter((GapThresholdType) c[0]);
      r.setThreshold((Double) c[1]);
      draw(d, r, StepDirection.VERTICAL);
      // The 0 to 1 step is within every threshold tried here.
      assertTrue(count(at(0.5, 0.5), 1, IS_RED) > 0);
      // The 2 to 5 step spans 3 and its midpoint is checked at 3.5. It is drawn only under
      // relative 2.6 (limit 3.9) and absolute 3.5.
      assertEquals(c[0] + " " + c[1], c[2], count(at(3.5, 3.5), 1, IS_RED) > 0);
    }
    // evenly spaced points lie at the mean spacing, within the default relative threshold 1
    LineRenderer2 r = new LineRenderer2(LineRenderer2.DEFAULT_FLAGS);
    r.setSeriesColor(0, RED);
    draw(LineRenderersTest.points(0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10), r, StepDirection.VERTICAL);
    for (int i = 0; i < 10; i++) {
      // Midpoint of each of the ten unit segments.
      assertTrue("segment " + i, count(at(i + 0.5, i + 0.5), 1, IS_RED) > 0);
    }
  }

  @Test
  public void steppedLineSplitsAtTheSplitValue() {
    SeriesDataset d = LineRenderersTest.points(3, 2, 7, 4);
    for (StepDirection dir : DIRS) {
      SteppedLineRenderer r = new SteppedLineRenderer();
      r.setSeriesColor(0, RED);
      // Splits the 0 to 10 range at 5.
      SplitAxis x = new SplitAxis("x", 5);
      x.setRange(new Range(0, 10));
      draw(d, r, dir, x);
      // 3 lies at 8/10 of the axis, 7 at 2/10; the split value 5 at the end, then at the start
      assertTrue(dir + " to the end", count(at(4.8, 2.9), 1, IS_RED) > 0);
      assertTrue(dir + " from the start", count(at(5.2, 3.1), 1, IS_RED) > 0);
      boolean v = dir == StepDirection.VERTICAL;
      float[] mid = at(0, 3);
      // The whole line across the value extent at domain 0 holds no red, so no step crosses at
      // that position.
      assertEquals(dir + " across", 0,
          count(Math.round(mid[0]), Math.round(mid[1]), v ? 0 : 200, v ? 150 : 0, IS_RED));
      // the range's two ends are one point, labelled once
      List<Double> ticks = x.refreshTicks(area, plot.getXAxis());
      Set<Long> places = new HashSet<>();
      for (double tick : ticks) {
        assertTrue(dir + " one label at " + tick, places.add(Math.round(x.valueToCoordinate(tick, area, plot.getXAxis()))));
      }
      assertTrue(ticks.contains(0.0));
    }
  }
}
