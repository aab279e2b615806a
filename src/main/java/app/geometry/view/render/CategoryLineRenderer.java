/*
 * Draws each series of a category dataset as a line joining its values, with a small square on
 * each value. Each point sits at the middle of its column along the category axis and at its value
 * along the value axis; horizontal orientation swaps the two coordinates. Pass 0 draws only line
 * segments, and later passes draw squares and item labels, so the squares come after the lines.
 */
package app.geometry.view.render;

import app.chart.engine.layout.Side;
import app.geometry.LineSegment;
import app.geometry.StrokeStyle;
import app.geometry.plot.CategoryPlot;
import app.geometry.plot.StepDirection;
import app.ui.core.math.Range;
import chartkit.lib.core.chart.ChartEntry;
import chartkit.lib.core.chart.Marker;
import chartlib.engine.core.graphics.renderer.SeriesState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.data.CategoryDataset;

/**
 * Draws each series as a line through its values at the middle of each category, with a square
 * at each value: lines in the first pass, squares and labels in the second.
 */
public class CategoryLineRenderer extends CategoryItemRenderer {
    /**
     * One stroke is shared by the drawn lines and the legend line, so the two match.
     */
    private final StrokeStyle lineStroke = new StrokeStyle(2f);

    @Override
    public int getPassCount() {
        return 2;
    }

    @Override
    public Range findRangeBounds(CategoryDataset dataset) {
        // Zero is not forced into the range, so values 5 to 9 give the range 5 to 9.
        return valueRange(dataset, false);
    }

    private static PointF point(CategoryPlot plot, RectF area, CategoryDataset dataset, int column, double value) {
        // c runs along the category axis and v along the value axis; the orientation check below
        // decides which of them becomes x.
        float c = (float) plot.getCategoryAxis().getCategoryMiddle(column, dataset.getColumnCount(), area, plot.getCategoryAxisSide());
        float v = (float) plot.getValueAxis().valueToCoordinate(value, area, plot.getValueAxisSide());
        return plot.getOrientation() == StepDirection.VERTICAL ? new PointF(c, v) : new PointF(v, c);
    }

    @Override
    public void drawItem(Canvas canvas, Paint paint, SeriesState state, RectF dataArea, CategoryPlot plot,
            CategoryDataset dataset, int row, int column, int pass) {
        Number value = dataset.getValue(row, column);
        if (value == null) {
            return;
        }
        PointF p = point(plot, dataArea, dataset, column, value.doubleValue());
        getSeriesColor(row).updatePaint(paint);
        if (pass == 0) {
            // Each segment is drawn from its right-hand end, and a null on either side leaves a
            // gap: values 4, null, 6 draw no segment at all.
            Number previous = column > 0 ? dataset.getValue(row, column - 1) : null;
            if (previous != null) {
                PointF q = point(plot, dataArea, dataset, column - 1, previous.doubleValue());
                lineStroke.apply(paint);
                new LineSegment(q.x, q.y, p.x, p.y).draw(canvas, paint);
            }
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The square is 6 pixels wide, centred on the point.
        canvas.drawRect(p.x - 3, p.y - 3, p.x + 3, p.y + 3, paint);
        // With the value axis on the left, the label sits 5 pixels above the point; otherwise it
        // sits 5 pixels to its right.
        if (plot.getValueAxisSide() == Side.LEFT) {
            drawItemLabel(canvas, paint, dataset, row, column, p.x, p.y - 5, Alignment.CENTER, Alignment.BOTTOM);
        } else {
            drawItemLabel(canvas, paint, dataset, row, column, p.x + 5, p.y, Alignment.LEFT, Alignment.CENTER);
        }
    }

    @Override
    public ChartEntry getLegendItem(CategoryDataset dataset, int series) {
        String label = String.valueOf(dataset.getRowKey(series));
        // The legend shows the same 6-pixel square over a 14-pixel line drawn in the series
        // colour.
        ChartEntry entry = new ChartEntry(label, label, null, true, new Marker(new RectF(-3, -3, 3, 3)), true,
            getSeriesColor(series), false, null, null, true, new LineSegment(-7, 0, 7, 0), lineStroke, getSeriesColor(series));
        entry.setSeriesKey(dataset.getRowKey(series));
        entry.setSeriesIndex(series);
        entry.setDataset(dataset);
        return entry;
    }
}
