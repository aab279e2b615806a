/*
 * Writes five category charts and one XY chart as PNG images. A three-region by four-quarter sales
 * table goes into a single category dataset, and each of the five category charts draws it onto
 * its own fresh 480 by 320 bitmap. The XY section builds a two-series dataset and draws it through
 * a cartesian plot wrapped in a chart model. Every image goes through save, which names the file
 * after the chart's label.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import a.a.a.a.i.bar.LineRenderer3;
import app.geometry.ChartModel;
import app.geometry.axis.NumberAxisView;
import chart.engine.core.data.series.SeriesDataset;
import chart.engine.core.view.plot.CartesianPlot;

import com.veltalix.android.chart.ChartClusteredBar;
import com.veltalix.android.chart.ChartClusteredColumn;
import com.veltalix.android.chart.ChartFullStackedBar;
import com.veltalix.android.chart.ChartFullStackedColumn;
import com.veltalix.android.chart.ChartLine;
import com.veltalix.android.chart.data.CategoryDataset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Draws each category chart type from one dataset, and one XY chart, into target/example/NAME.png.
 * Run with: mvn -B test -Dtest=ChartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartExample {

  /**
   * Creates the output directory if needed and overwrites any earlier file of the same name. The
   * try-with-resources closes the stream even if compress throws. PNG is lossless, so the quality
   * argument of 100 has no effect.
   */
  private static void save(String name, Bitmap bitmap) throws IOException {
    File dir = new File("target/example");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void drawCharts() throws IOException {
    CategoryDataset dataset = new CategoryDataset();
    String[] quarters = { "Q1", "Q2", "Q3", "Q4" };
    // Rows follow regions and columns follow quarters, so sales[r][q] is one region's value for
    // one quarter.
    double[][] sales = { { 12, 15, 9, 18 }, { 8, 11, 14, 10 }, { 5, 7, 6, 9 } };
    String[] regions = { "North", "South", "West" };
    for (int r = 0; r < regions.length; r++) {
      for (int q = 0; q < quarters.length; q++) {
        // The region is the second argument and the quarter the third. For example, r=1 and q=2
        // adds 14 for South in Q3.
        dataset.addValue(sales[r][q], regions[r], quarters[q]);
      }
    }
    // One rectangle matching the bitmap size is reused for every chart below, including the XY
    // chart, so each drawing fills its whole bitmap.
    RectF area = new RectF(0, 0, 480, 320);

    ChartClusteredBar bar = new ChartClusteredBar("Sales by region");
    ChartClusteredColumn column = new ChartClusteredColumn("Sales by region");
    column.setDisplayItemLabels(true);
    ChartFullStackedBar stackedBar = new ChartFullStackedBar("Share of sales");
    ChartFullStackedColumn stackedColumn = new ChartFullStackedColumn("Share of sales");
    ChartLine line = new ChartLine("Sales trend");
    line.getCategoryAxis().setTitle("Quarter");
    line.getValueAxis().setTitle("Units");

    Object[][] charts = { { "clustered-bar", bar }, { "clustered-column", column }, { "full-stacked-bar", stackedBar },
        { "full-stacked-column", stackedColumn }, { "line", line } };
    for (Object[] chart : charts) {
      // A new bitmap for each chart keeps one chart's pixels from showing under the next.
      Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The chart classes are held as Object, so each instanceof test casts to one chart type
      // before calling its draw method.
      Object c = chart[1];
      if (c instanceof ChartClusteredBar) ((ChartClusteredBar) c).draw(canvas, dataset, area);
      if (c instanceof ChartClusteredColumn) ((ChartClusteredColumn) c).draw(canvas, dataset, area);
      if (c instanceof ChartFullStackedBar) ((ChartFullStackedBar) c).draw(canvas, dataset, area);
      if (c instanceof ChartFullStackedColumn) ((ChartFullStackedColumn) c).draw(canvas, dataset, area);
      if (c instanceof ChartLine) ((ChartLine) c).draw(canvas, dataset, area);
      save((String) chart[0], bitmap);
    }

    SeriesDataset xy = new SeriesDataset();
    int wave = xy.addSeries("Wave");
    int ramp = xy.addSeries("Ramp");
    // Gives 21 points per series for x from 0 to 20. The wave swings between 1 and 9 around 5, and
    // the ramp climbs from 0 to 10. The divisions use 3.0 and 2.0 so they are done in floating
    // point.
    for (int x = 0; x <= 20; x++) {
      xy.add(wave, x, 5 + 4 * Math.sin(x / 3.0));
      xy.add(ramp, x, x / 2.0);
    }
    // The int handles returned by addSeries select which series each add call extends.
    CartesianPlot plot = new CartesianPlot(xy, new NumberAxisView("x"), new NumberAxisView("y"), new LineRenderer3());
    Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
    new ChartModel("XY lines", plot, true).draw(new Canvas(bitmap), new android.graphics.Paint(), area);
    save("xy-line", bitmap);
  }
}
