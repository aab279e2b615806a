/*
 * Draws the bar and line chart wrappers onto 400 by 300 bitmaps and measures the result. It also
 * checks that chart settings, legend placement, layout and renderer listeners reach the chart
 * model. The pixel tests find bars as runs of columns or rows in an exact series colour and
 * compare each run's longest count as a value ratio. They check the title strip and the bottom
 * legend band through assertTitleAndLegend. The settings tests build a model with ChartFactory,
 * apply the chart's configure steps to it, then read back the axes and renderer or compare the
 * data areas of two drawn models.
 */
package com.veltalix.android.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.geometry.ChartFactory;
import app.geometry.ChartModel;
import app.geometry.RectHolder;
import app.geometry.TextTitle;
import app.geometry.Update;
import app.geometry.axis.CategoryAxisView;
import app.geometry.axis.NumberAxisView;
import app.geometry.plot.CategoryPlot;
import app.geometry.plot.StepDirection;
import app.geometry.view.render.BarRenderer;
import app.geometry.view.render.StackedBarRenderer;
import com.veltalix.android.chart.data.CategoryDataset;
import layout.border.Constraints;
import layout.border.LayoutContext;
import layout.border.SingleChildLayout;
import layout.border.SizeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {
  /**
   * Bitmap size. runs and the legend checks treat the bottom 30 rows as the legend band.
   */
  static final int W = 400, H = 300;
  static final RectF AREA = new RectF(0, 0, W, H);
  static final AndroidColor RED = new AndroidColor(Color.RED), BLUE = new AndroidColor(Color.BLUE);

  /**
   * Row r becomes series S r and column c becomes category C c. For example, data({10, 5}) is one
   * series over two categories.
   */
  static CategoryDataset data(double[]... rows) {
    CategoryDataset d = new CategoryDataset();
    for (int r = 0; r < rows.length; r++) {
      for (int c = 0; c < rows[r].length; c++) {
        d.addValue(rows[r][c], "S" + r, "C" + c);
      }
    }
    return d;
  }

  static Bitmap bitmap() {
    return Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
  }

  /**
   * The channel sum must be below 300 of 765, so blended text edges count as long as they lean
   * towards black.
   */
  static boolean dark(int p) {
    return Color.red(p) + Color.green(p) + Color.blue(p) < 300;
  }

  /** Runs of columns (or rows) holding more than minCount pixels of the colour: start, end, most. */
  static List<int[]> runs(Bitmap b, int colour, boolean columns, int minCount) {
    List<int[]> runs = new ArrayList<>();
    int[] run = null;
    // the legend's band at the bottom is left out
    for (int i = 0; i < (columns ? W : H - 30); i++) {
      int count = 0;
      for (int j = 0; j < (columns ? H - 30 : W); j++) {
        count += (columns ? b.getPixel(i, j) : b.getPixel(j, i)) == colour ? 1 : 0;
      }
      // A line with more than minCount exact matches extends the open run or starts one, and a
      // weaker line closes it. The third slot keeps the highest count: a column 50 high and 20
      // wide gives {x0, x0+19, 50}.
      if (count > minCount) {
        if (run == null) runs.add(run = new int[] { i, i, 0 });
        run[1] = i;
        run[2] = Math.max(run[2], count);
      } else {
        run = null;
      }
    }
    return runs;
  }

  /**
   * Half-open box, so right and bottom are excluded.
   */
  static int count(Bitmap b, int left, int top, int right, int bottom, IntPredicate pixel) {
    int n = 0;
    for (int x = left; x < right; x++) {
      for (int y = top; y < bottom; y++) {
        n += pixel.test(b.getPixel(x, y)) ? 1 : 0;
      }
    }
    return n;
  }

  /**
   * Exact ARGB match, with no tolerance for blending.
   */
  static IntPredicate is(int colour) {
    return p -> p == colour;
  }

  /** The title above and the legend below (a red swatch with dark text). */
  static void assertTitleAndLegend(Bitmap b) {
    // The title is looked for in x 100 to 300 of the top 30 rows, and the legend in the bottom 30
    // rows that runs skips.
    assertTrue("title", count(b, 100, 0, 300, 30, ChartsTest::dark) > 30);
    assertTrue("legend swatch", count(b, 0, H - 30, W, H, is(Color.RED)) > 20);
    assertTrue("legend text", count(b, 0, H - 30, W, H, ChartsTest::dark) > 5);
  }

  /**
   * Fresh axes and the series colours red then blue, so the tests look for S0 in exact red and S1
   * in exact blue.
   */
  static <T extends AbstractBarChart> T bars(T chart) {
    chart.setCategoryAxis(new CategoryAxis());
    chart.setValueAxis(new ValueAxis());
    chart.setSeriesColors(Arrays.asList(RED, BLUE));
    return chart;
  }

  @Test
  public void clusteredColumnDrawsBarsToTheirValues() {
    Bitmap b = bitmap();
    bars(new ChartClusteredColumn("Title")).draw(new Canvas(b), data(new double[] { 10, 5 }), AREA);
    List<int[]> bars = runs(b, Color.RED, true, 10);
    assertEquals(2, bars.size());
    // With values 10 and 5, the first bar's height must be twice the second's, within 0.05.
    assertEquals(2.0, bars.get(0)[2] / (double) bars.get(1)[2], 0.05);
    assertTitleAndLegend(b);
  }

  @Test
  public void clusteredBarDrawsBarsAcrossToTheirValues() {
    Bitmap b = bitmap();
    bars(new ChartClusteredBar("Title")).draw(new Canvas(b), data(new double[] { 10, 5 }), AREA);
    List<int[]> bars = runs(b, Color.RED, false, 10);
    assertEquals(2, bars.size());
    assertEquals("first category on top", 2.0, bars.get(0)[2] / (double) bars.get(1)[2], 0.05);
    assertTitleAndLegend(b);
  }

  @Test
  public void fullStackedColumnStacksEachCategoryToTheWhole() {
    Bitmap b = bitmap();
    bars(new ChartFullStackedColumn("Title")).draw(new Canvas(b), data(new double[] { 3, 1 }, new double[] { 1, 1 }), AREA);
    List<int[]> red = runs(b, Color.RED, true, 10);
    List<int[]> blue = runs(b, Color.BLUE, true, 10);
    // S0 holds 3 and 1 and S1 holds 1 and 1. As shares, red is 3 of 4 in C0 and 1 of 2 in C1, a
    // ratio of 1.5, while red plus blue fills the same height in both.
    assertEquals(1.5, red.get(0)[2] / (double) red.get(1)[2], 0.05);
    assertEquals("both reach 100%", red.get(0)[2] + blue.get(0)[2], red.get(1)[2] + blue.get(1)[2], 2);
    assertTitleAndLegend(b);
  }

  @Test
  public void fullStackedBarStacksEachCategoryToTheWhole() {
    Bitmap b = bitmap();
    bars(new ChartFullStackedBar("Title")).draw(new Canvas(b), data(new double[] { 3, 1 }, new double[] { 1, 1 }), AREA);
    List<int[]> red = runs(b, Color.RED, false, 10);
    assertEquals(1.5, red.get(0)[2] / (double) red.get(1)[2], 0.05);
    assertTitleAndLegend(b);
  }

  @Test
  public void lineGoesThroughTheValues() {
    Bitmap b = bitmap();
    ChartLine chart = new ChartLine("Title");
    chart.setSeriesColors(Arrays.asList(RED));
    chart.draw(new Canvas(b), data(new double[] { 0, 10, 5 }), AREA);
    int[] across = runs(b, Color.RED, true, 0).get(0);
    int[] down = runs(b, Color.RED, false, 0).get(0);
    // across gives the line's first and last columns and down its top and bottom rows. With values
    // 0, 10 and 5, the last point lies halfway down, so the mean red row one column inside the end
    // must sit at the middle of down.
    int last = across[1] - 1;
    int y = 0, n = 0;
    for (int j = 0; j < H - 30; j++) {
      if (b.getPixel(last, j) == Color.RED) {
        y += j;
        n++;
      }
    }
    assertEquals("last value halfway", (down[0] + down[1]) / 2.0, y / (double) n, 3);
    assertTitleAndLegend(b);
  }

  @Test
  public void chartSettingsReachTheModel() {
    ChartClusteredColumn chart = bars(new ChartClusteredColumn("Title"));
    chart.setBeginMargin(0.3);
    chart.setEndMargin(0.2);
    chart.setCategoryMargin(0.4);
    chart.setItemMargin(0.5);
    chart.getCategoryAxis().setLabelPositionUpRotation(45);
    chart.getCategoryAxis().setTitleColor(BLUE);
    AndroidFont font = new AndroidFont("serif", Typeface.BOLD, 20);
    chart.getValueAxis().setTitleFont(font);
    chart.setDisplayItemLabels(true);
    chart.setItemLabelsFont(font);
    chart.setSubTitles(Arrays.asList(new Title("Sub")));
    // Built separately, then given the chart's settings through configure and
    // updateChartProperties.
    ChartModel model = ChartFactory.createBarChart("Title", "c", "v", data(new double[] { 1 }), StepDirection.VERTICAL, true, true);
    chart.configure(model);
    chart.updateChartProperties(model);
    CategoryAxisView axis = model.getCategoryPlot().getCategoryAxis();
    assertEquals(0.3, axis.getBeginMargin(), 0);
    assertEquals(0.2, axis.getEndMargin(), 0);
    assertEquals(0.4, axis.getCategoryMargin(), 0);
    // An up rotation of 45 is read back as an angle of -45.
    assertEquals(-45, axis.getLabelPositions().getAngle(), 0);
    assertSame(BLUE, axis.getLabelColor());
    assertSame(font, model.getCategoryPlot().getValueAxis().getLabelFont());
    BarRenderer renderer = (BarRenderer) model.getCategoryPlot().getRenderer();
    assertEquals(0.5, renderer.getItemMargin(), 0);
    assertSame(font, renderer.getItemLabelFont());

    // the subtitle takes room below the title, and rotated labels take more below the plot
    RectHolder holder = new RectHolder();
    model.draw(new Canvas(bitmap()), new Paint(), AREA, null, holder);
    // Copied because the same holder is filled again by the next draw.
    RectF rotated = new RectF(holder.getState().getDataArea());
    ChartModel plain = ChartFactory.createBarChart("Title", "c", "v", data(new double[] { 1 }), StepDirection.VERTICAL, true, true);
    plain.draw(new Canvas(bitmap()), new Paint(), AREA, null, holder);
    // The holder keeps the full rectangle given to draw.
    assertEquals(AREA, holder.getRect());
    assertTrue(rotated.top > holder.getState().getDataArea().top);
    assertTrue(rotated + " " + holder.getState().getDataArea(), rotated.bottom < holder.getState().getDataArea().bottom);
  }

  @Test
  public void percentagesAddToOneAndTheAxisReadsPercent() {
    ChartFullStackedColumn chart = bars(new ChartFullStackedColumn("T"));
    chart.getValueAxis().setValueFormat(new java.text.DecimalFormat("0%"));
    ChartModel model = ChartFactory.createStackedBarChart("T", "c", "v", data(new double[] { 3, 1 }, new double[] { 1, 1 }), StepDirection.VERTICAL, true, true);
    chart.configure(model);
    chart.configureValueFormat(model);
    CategoryPlot plot = model.getCategoryPlot();
    assertTrue(((StackedBarRenderer) plot.getRenderer()).isRenderAsPercentages());
    // As percentages, each category's stack ends at 1.
    assertEquals(1.0, plot.getRenderer().findRangeBounds(plot.getDataset()).getMax(), 0);
    model.draw(new Canvas(bitmap()), new Paint(), AREA);
    NumberAxisView axis = (NumberAxisView) plot.getValueAxis();
    assertEquals(0, axis.getLowerBound(), 0);
    List<String> labels = new ArrayList<>();
    // Ticks laid out for a 300 by 200 area on the left side and formatted with the 0% format must
    // include both 0% and 100%.
    for (double tick : axis.refreshTicks(new RectF(0, 0, 300, 200), app.chart.engine.layout.Side.LEFT)) {
      labels.add(axis.formatTick(tick));
    }
    assertTrue(labels.toString(), labels.contains("0%") && labels.contains("100%"));
    // without percentages the stacks add up
    ((StackedBarRenderer) plot.getRenderer()).setRenderAsPercentages(false);
    // Without percentages, C0 stacks 3 + 1 = 4, the largest total.
    assertEquals(4.0, plot.getRenderer().findRangeBounds(plot.getDataset()).getMax(), 0);
  }

  @Test
  public void gradientSeriesColourShadesTheBar() {
    ChartClusteredColumn chart = bars(new ChartClusteredColumn("T"));
    chart.clearSeriesColors();
    // A gradient from red at y 0 to blue at y H.
    chart.addSeriesGradientColors(0, 0, Color.RED, 0, H, Color.BLUE);
    Bitmap b = bitmap();
    chart.draw(new Canvas(b), data(new double[] { 10 }), AREA);
    int x = W / 2, top = -1, bottom = -1;
    for (int y = 40; y < H - 40; y++) {
      int p = b.getPixel(x, y);
      // Bar pixels mix red and blue with no green, so white or grey pixels, which hold green, are
      // skipped.
      if (Color.red(p) > 0 && Color.blue(p) > 0 && Color.green(p) == 0) {
        if (top < 0) top = y;
        bottom = y;
      }
    }
    assertTrue("bar found", top > 0 && bottom - top > 50);
    // The top is redder and the bottom bluer, so the shade follows screen y.
    assertTrue(Color.red(b.getPixel(x, top)) > Color.red(b.getPixel(x, bottom)));
    assertTrue(Color.blue(b.getPixel(x, top)) < Color.blue(b.getPixel(x, bottom)));
  }

  @Test
  public void itemLabelsShowOnlyWhenOn() {
    int[] found = new int[2];
    for (int on = 0; on < 2; on++) {
      ChartClusteredColumn chart = bars(new ChartClusteredColumn("T"));
      chart.setDisplayItemLabels(on == 1);
      chart.setItemLabelsColor(new AndroidColor(Color.MAGENTA));
      Bitmap b = bitmap();
      chart.draw(new Canvas(b), data(new double[] { 10, 5 }), AREA);
      // Label pixels are magenta-like, with high red and blue and low green; neither the red nor
      // the blue series colour passes this test.
      found[on] = count(b, 0, 0, W, H, p -> Color.red(p) > 150 && Color.blue(p) > 150 && Color.green(p) < 100);
    }
    assertEquals(0, found[0]);
    assertTrue(found[1] > 5);
  }

  @Test
  public void legendStandsAtEachSide() {
    Alignment[] sides = { Alignment.TOP, Alignment.BOTTOM, Alignment.LEFT, Alignment.RIGHT };
    for (Alignment side : sides) {
      ChartModel model = ChartFactory.createBarChart("T", "c", "v", data(new double[] { 1 }), StepDirection.VERTICAL, true, true);
      Legend legend = new Legend();
      legend.setPosition(side);
      // The legend's position goes to the model through updateTitleSettings.
      legend.updateTitleSettings(model);
      Bitmap b = bitmap();
      model.draw(new Canvas(b), new Paint(), AREA);
      RectF at = model.getLegend().getBounds();
      RectF plot = model.getPlot().getBounds();
      // For TOP the legend must also start below row 0.
      boolean placed = side == Alignment.TOP ? at.bottom <= plot.top && at.top > 0 : side == Alignment.BOTTOM ? at.top >= plot.bottom
          : side == Alignment.LEFT ? at.right <= plot.left : at.left >= plot.right;
      assertTrue(side + " " + at + " " + plot, placed);
      // No colours were set, so the first default colour is the one expected in the swatch.
      int swatch = AndroidColor.createDefaultColorArray()[0].getColor();
      assertTrue(side + " swatch", count(b, (int) at.left, (int) at.top, (int) at.right, (int) at.bottom, is(swatch)) > 20);
    }
  }

  @Test
  public void singleChildLayoutCentresATextTitle() {
    TextTitle title = new TextTitle("Centre", new AndroidFont("SansSerif", Typeface.BOLD, 16));
    LayoutContext ctx = new LayoutContext(new SingleChildLayout());
    ctx.add(title, null);
    // The title stands alone in the layout, exactly 400 wide with free height.
    ctx.measure(new Paint(), new Constraints(W, null, SizeMode.EXACT, 0, null, SizeMode.UNSPECIFIED));
    RectF at = title.getBounds();
    assertEquals(W / 2f, at.centerX(), 0.5);
    assertTrue(at.width() > 20);
    Bitmap b = bitmap();
    title.draw(new Canvas(b), new Paint());
    int left = W, right = 0;
    for (int x = 0; x < W; x++) {
      if (count(b, x, 0, x + 1, (int) at.bottom, ChartsTest::dark) > 0) {
        left = Math.min(left, x);
        right = x;
      }
    }
    // The dark ink spans from its leftmost to its rightmost column within the title's height, and
    // must centre on x 200 within 2 pixels.
    assertEquals(W / 2f, (left + right) / 2f, 2);
  }

  @Test
  public void rendererSetterReachesListenersAndShadowShows() {
    // Built with the legend off, so no swatch adds grey or other colours to the count.
    ChartModel model = ChartFactory.createBarChart("T", "c", "v", data(new double[] { 10 }), StepDirection.VERTICAL, false, true);
    BarRenderer renderer = (BarRenderer) model.getCategoryPlot().getRenderer();
    List<Update> updates = new ArrayList<>();
    renderer.addChangeListener(updates::add);
    renderer.setShadowVisible(false);
    // One setter call sends exactly one update, with the renderer as its source.
    assertEquals(1, updates.size());
    assertSame(renderer, updates.get(0).getSource());
    int[] grey = new int[2];
    for (int on = 0; on < 2; on++) {
      renderer.setShadowVisible(on == 1);
      Bitmap b = bitmap();
      model.draw(new Canvas(b), new Paint(), AREA);
      // Exact grey pixels, first without the shadow and then with it; the shadow must add more
      // than 100.
      grey[on] = count(b, 0, 0, W, H, is(Color.GRAY));
    }
    assertTrue(grey[1] > grey[0] + 100);
  }
}
