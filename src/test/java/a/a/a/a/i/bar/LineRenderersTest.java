/*
 * Renders XY data through several renderers into a 300 by 300 bitmap with native Robolectric
 * graphics, then checks pixel colours at the pixels where data points land. Each draw builds new
 * axes and a new CartesianPlot, draws a ChartModel and keeps the data area the holder recorded.
 * The at helper turns data values into pixels through those axes and that area, so it is valid
 * only after a draw. Most cases run in both step directions, and at swaps the two coordinates for
 * the horizontal one. The passed helper puts a recording provider in front of a renderer to see
 * which items reach the first layer.
 */
package a.a.a.a.i.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.geometry.ChartModel;
import app.geometry.RectHolder;
import app.geometry.axis.NumberAxisView;
import app.geometry.plot.StepDirection;
import app.geometry.state.RectState;
import app.geometry.axis.ValueAxisView;
import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import chart.engine.core.data.series.SeriesDataset;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import com.veltalix.android.chart.AndroidColor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineRenderersTest {
  /**
   * Covers both directions, so each check runs on the upright plot and on the turned one.
   */
  static final StepDirection[] BOTH = { StepDirection.VERTICAL, StepDirection.HORIZONTAL };

  /**
   * Shared by draw and the pixel helpers; each draw replaces them, so the helpers always read the
   * latest drawing.
   */
  Bitmap bitmap;
  RectF area;
  NumberAxisView xAxis;
  NumberAxisView yAxis;
  CartesianPlot plot;

  /**
   * Reads the values as x, y pairs in one series "S", so it expects an even count; points(1, 1, 9,
   * 9) gives the items (1, 1) and (9, 9).
   */
  static SeriesDataset points(double... xy) {
    SeriesDataset data = new SeriesDataset();
    int s = data.addSeries("S");
    for (int i = 0; i < xy.length; i += 2) {
      data.add(s, xy[i], xy[i + 1]);
    }
    return data;
  }

  void draw(ChartRenderer renderer, ChartData data, StepDirection direction, PointF anchor) {
    // Series 0 is painted red, which is the colour the red helper looks for.
    renderer.setSeriesColor(0, new AndroidColor(Color.RED));
    xAxis = new NumberAxisView("x");
    yAxis = new NumberAxisView("y");
    plot = new CartesianPlot(data, xAxis, yAxis, renderer);
    plot.setDirection(direction);
    bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    RectHolder holder = new RectHolder();
    // The holder receives the plot's state, and its data area is what at maps values into.
    new ChartModel(null, plot, false).draw(new Canvas(bitmap), new Paint(), new RectF(0, 0, 300, 300), anchor, holder);
    area = holder.getState().getDataArea();
  }

  void draw(ChartRenderer renderer, ChartData data, StepDirection direction) {
    draw(renderer, data, direction, null);
  }

  /** The pixel of a data point. */
  PointF at(double x, double y) {
    float px = (float) xAxis.valueToCoordinate(x, area, plot.getXAxis());
    float py = (float) yAxis.valueToCoordinate(y, area, plot.getYAxis());
    // In the horizontal direction the pixel from the x axis becomes the vertical coordinate and
    // the one from the y axis the horizontal one.
    return plot.getDirection() == StepDirection.VERTICAL ? new PointF(px, py) : new PointF(py, px);
  }

  static int distance(int a, int b) {
    // Sums the red, green and blue differences and ignores alpha; red against white gives 0 + 255
    // + 255 = 510.
    return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
  }

  /** Whether a pixel within two of the point is nearer the colour than white (lines are antialiased). */
  boolean near(PointF p, int colour) {
    // Searches the 5 by 5 pixels around the point and returns true at the first one closer to the
    // colour than to white.
    for (int dx = -2; dx <= 2; dx++) {
      for (int dy = -2; dy <= 2; dy++) {
        int pixel = bitmap.getPixel((int) p.x + dx, (int) p.y + dy);
        if (distance(pixel, colour) < distance(pixel, Color.WHITE)) {
          return true;
        }
      }
    }
    return false;
  }

  boolean red(double x, double y) {
    return near(at(x, y), Color.RED);
  }

  @Test
  public void lineRendererDrawsLinesAndShapes() {
    for (ChartRenderer renderer : new ChartRenderer[] { new LineRenderer3(), new SimpleLineRenderer() }) {
      for (StepDirection direction : BOTH) {
        // The items run (1, 1) to (9, 9) and then back to (5, 9): (5, 5) lies on the first
        // segment, (7, 9) on the second, and (3, 7) on neither.
        draw(renderer, points(1, 1, 9, 9, 5, 9), direction);
        assertTrue(direction + " line", red(5, 5));
        assertTrue(direction + " line", red(7, 9));
        assertFalse(direction + " nothing off the line", red(3, 7));
        PointF shape = at(9, 9);
        // Two pixels right of and above the last point must be exactly red, inside the shape drawn
        // there rather than on the antialiased line.
        assertEquals(direction + " square shape", Color.RED, bitmap.getPixel((int) shape.x + 2, (int) shape.y - 2));
      }
    }
  }

  @Test
  public void lineRendererPathModeJoinsThePoints() {
    LineRenderer3 renderer = new LineRenderer3();
    renderer.setShadow(true);
    for (StepDirection direction : BOTH) {
      draw(renderer, points(1, 1, 9, 9, 5, 9), direction);
      assertTrue(direction + "", red(5, 5) && red(7, 9));
    }
    // a path state made apart from the renderer starts with a path of its own
    new PathRenderer(null).setSize(points(1, 1), 0, 0, 0, 0, 1);
  }

  @Test
  public void shadowStyleDrawsAnOffsetShadow() {
    for (StepDirection direction : BOTH) {
      draw(new ShadowStyle(), points(1, 1, 9, 9), direction);
      PointF middle = at(5, 5);
      assertTrue(red(5, 5));
      int shadow = ShadowStyle.defaultColor.getColor();
      // The shadow colour is expected 12 pixels right of and 8 pixels below the middle of the
      // line.
      assertTrue(direction + " shadow", near(new PointF(middle.x + 12, middle.y + 8), shadow));
    }
  }

  @Test
  public void splinePassesThroughItsPointsAndBends() {
    for (StepDirection direction : BOTH) {
      draw(new SplineStyle(), points(1, 1, 5, 9, 9, 3), direction);
      // The straight segments would pass through (3, 5) and (7, 6); the curve must miss both while
      // still passing through all three items.
      assertTrue(direction + " through", red(1, 1) && red(5, 9) && red(9, 3));
      assertFalse(direction + " not the straight chord", red(3, 5));
      assertFalse(direction + " not the straight chord", red(7, 6));
    }
  }

  @Test
  public void horizontalSplineIsTheVerticalOneTurned() {
    SeriesDataset data = points(1, 1, 4, 8, 6, 8, 9, 3);
    draw(new SplineStyle(), data, StepDirection.VERTICAL);
    // Walks down the pixel column at x = 2.5 from the top of the y range to the first pixel nearer
    // red than white, then turns that row back into a y value; with low.y 250, high.y 50, row 150
    // and bounds 0 to 10, y is 0 + 100 / 200 * 10 = 5.
    PointF low = at(2.5, yAxis.getLowerBound());
    PointF high = at(2.5, yAxis.getUpperBound());
    int row = (int) high.y;
    while (distance(bitmap.getPixel((int) low.x, row), Color.RED) > distance(bitmap.getPixel((int) low.x, row), Color.WHITE)) {
      row++;
    }
    double y = yAxis.getLowerBound() + (low.y - row) / (low.y - high.y) * (yAxis.getUpperBound() - yAxis.getLowerBound());
    draw(new SplineStyle(), data, StepDirection.HORIZONTAL);
    // The horizontal drawing must show the curve at that same data value.
    assertTrue("at " + y, red(2.5, y));
  }

  @Test
  public void fillBandIsTranslucentBetweenLowerAndUpper() {
    SeriesDataset data = new SeriesDataset();
    int s = data.addSeries("S");
    // Three items at x 1, 5 and 9 with y 5, except 9.5 for the middle one; the last two arguments,
    // 2 and 8, are the band the checks below test.
    for (int x = 1; x <= 9; x += 4) {
      data.addInterval(s, x, x == 5 ? 9.5 : 5, x, x, 2, 8);
    }
    for (StepDirection direction : BOTH) {
      FillBandStyle band = new FillBandStyle();
      draw(band, data, direction);
      PointF inside = at(4.5, 3.3);
      // (4.5, 3.3) lies inside the 2 to 8 band: a full red channel with green near 128 means red
      // laid at about half alpha over white, while (4.5, 1.8) below the band stays white.
      int p = bitmap.getPixel((int) inside.x, (int) inside.y);
      assertEquals(direction + " red over white", 255, Color.red(p));
      assertEquals(direction + " half way", 128, Color.green(p), 2);
      PointF outside = at(4.5, 1.8);
      assertEquals(Color.WHITE, bitmap.getPixel((int) outside.x, (int) outside.y));
      // (3, 7.25) is halfway along the segment from (1, 5) to (5, 9.5); (5, 8.7) lies just under
      // the peak and must stay unpainted.
      assertTrue(direction + " the line", red(3, 7.25));
      assertFalse(direction + " the line is not filled to its chord", red(5, 8.7));
    }
  }

  @Test
  public void tickStyleDrawsErrorBarsBothWays() {
    SeriesDataset data = new SeriesDataset();
    int s = data.addSeries("S");
    // As the checks read them, the arguments are x, y, the x interval and the y interval; the
    // second item sits at (6, 6) with x 4 to 8 and y 3 to 9.
    data.addInterval(s, 2, 2, 1, 3, 1, 3);
    data.addInterval(s, 6, 6, 4, 8, 3, 9);
    for (StepDirection direction : BOTH) {
      draw(new TickStyle(), data, direction);
      assertTrue(direction + " x bar", red(4.5, 6) && red(7.5, 6));
      assertTrue(direction + " y bar", red(6, 3.5) && red(6, 8.5));
      assertFalse(direction + " no line between items", red(4, 4));
      // The axis ranges must reach the interval ends 8 and 9, not only the item values.
      assertTrue(direction + " range covers the intervals", xAxis.getUpperBound() >= 8 && yAxis.getUpperBound() >= 9);
    }
  }

  @Test
  public void stepRendererStepsAtTheRatio() {
    for (double ratio : new double[] { 0.5, 0.25 }) {
      for (StepDirection direction : BOTH) {
        StepLineRenderer steps = new StepLineRenderer();
        steps.setStepRatio(ratio);
        draw(steps, points(1, 1, 9, 9), direction);
        // The riser stands at 1 + 8 × ratio: x 5 for 0.5 and x 3 for 0.25; the flat checks sit
        // halfway to it, for example (3, 1) with 0.5.
        double riser = 1 + 8 * ratio;
        assertTrue(direction + " flat first", red((1 + riser) / 2, 1));
        assertTrue(direction + " riser", red(riser, 5));
        assertTrue(direction + " flat last", red((riser + 9) / 2, 9));
        // (4, 4) is on the diagonal and off both risers, so any red there means the points were
        // joined straight.
        assertFalse(direction + " no diagonal", red(4, 4));
      }
    }
  }

  @Test
  public void axesFollowTheDataWithAMargin() {
    draw(new LineRenderer3(), points(2, -4, 10, 12), StepDirection.VERTICAL);
    // Each bound is padded by 5% of the data span: 0.4 for the x span of 8 and 0.8 for the y span
    // of 16.
    assertEquals(2 - 0.4, xAxis.getLowerBound(), 1e-9);
    assertEquals(10 + 0.4, xAxis.getUpperBound(), 1e-9);
    assertEquals(-4 - 0.8, yAxis.getLowerBound(), 1e-9);
    assertEquals(12 + 0.8, yAxis.getUpperBound(), 1e-9);
  }

  /** Records the items the plot passes in the first layer. */
  static List<Integer> passed(ChartDataProvider renderer) {
    List<Integer> items = new ArrayList<>();
    // Eleven items on the diagonal from 0 to 10, with the x axis fixed to 4 through 6.
    SeriesDataset data = points(0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10);
    NumberAxisView x = new NumberAxisView("x");
    x.setRange(new Range(4, 6));
    // Hands state, layer count, ranges and setPlot on to the real renderer, draws nothing, returns
    // no legend entry, and records each item sent to layer 0.
    ChartDataProvider recording = new ChartDataProvider() {
      public ElementBounds createState(Canvas c, Paint p, RectF a, CartesianPlot plot, ChartData d, RectState i) {
        return renderer.createState(c, p, a, plot, d, i);
      }
      public void draw(Canvas c, Paint p, ElementBounds s, RectF a, RectState i, CartesianPlot plot, ValueAxisView xa, ValueAxisView ya,
          ChartData d, int series, int item, CursorState cursor, int layer) {
        if (layer == 0) items.add(item);
      }
      public int getLayerCount() { return renderer.getLayerCount(); }
      public Range getRangeStart(ChartData d) { return renderer.getRangeStart(d); }
      public Range getRangeEnd(ChartData d) { return renderer.getRangeEnd(d); }
      public chartkit.lib.core.chart.ChartEntry createEntry(int d, int s) { return null; }
      public void setPlot(CartesianPlot plot) { renderer.setPlot(plot); }
    };
    CartesianPlot plot = new CartesianPlot(data, x, new NumberAxisView("y"), recording);
    new ChartModel(null, plot, false).draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)), new Paint(), new RectF(0, 0, 200, 200));
    return items;
  }

  @Test
  public void plotSkipsItemsOutsideTheXRangeUnlessTheStateWantsAll() {
    // LineRenderer3 receives the visible items 4 to 6 plus one neighbour on each side; SplineStyle
    // and FillBandStyle receive all eleven.
    assertEquals(List.of(3, 4, 5, 6, 7), passed(new LineRenderer3()));
    assertEquals(11, passed(new SplineStyle()).size());
    assertEquals(11, passed(new FillBandStyle()).size());
  }

  @Test
  public void itemLabelIsDrawnBesideThePoint() {
    for (StepDirection direction : BOTH) {
      LineRenderer3 renderer = new LineRenderer3();
      renderer.setItemLabelsVisible(true);
      renderer.setItemLabelColor(new AndroidColor(Color.MAGENTA));
      draw(renderer, points(2, 2, 8, 5), direction);
      PointF p = at(8, 5);
      int found = 0;
      for (int d = 5; d < 20; d++) {
        // Looks 5 to 19 pixels above the point when upright and to its right when turned, counting
        // magenta-like pixels.
        int pixel = direction == StepDirection.VERTICAL ? bitmap.getPixel((int) p.x, (int) p.y - d) : bitmap.getPixel((int) p.x + d, (int) p.y);
        found += Color.red(pixel) > 150 && Color.blue(pixel) > 150 && Color.green(pixel) < 120 ? 1 : 0;
      }
      assertTrue(direction + " label past the point", found > 0);
    }
  }

  @Test
  public void anchorDrawsCrosshairThroughTheNearestItem() {
    // This first draw only fixes the item's pixel, so the anchor can be placed 10 pixels right of
    // and below it.
    draw(new LineRenderer3(), points(2, 2, 8, 5), StepDirection.VERTICAL, null);
    PointF item = at(8, 5);
    draw(new LineRenderer3(), points(2, 2, 8, 5), StepDirection.VERTICAL, new PointF(item.x + 10, item.y + 10));
    // Blue near the top and left edges of the data area, in line with the item, shows both
    // crosshair lines pass through it.
    assertTrue(near(new PointF(item.x, area.top + 3), Color.BLUE));
    assertTrue(near(new PointF(area.left + 3, item.y), Color.BLUE));
  }
}
