package app.geometry.view.render;

import a.a.a.a.i.render.IndexedSeries;
import app.chart.engine.layout.Side;
import app.geometry.plot.CategoryPlot;
import app.ui.core.math.Range;
import chartlib.engine.core.graphics.renderer.SeriesState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.data.CategoryDataset;

/**
 * Stacks the series of a category in one bar: positive values upward from zero, negative ones
 * downward. As percentages, each value is divided by its category's total, so a category adds to
 * 100% (1.0).
 */
public class StackedBarRenderer extends BarRenderer {
    private boolean renderAsPercentages;

    public boolean isRenderAsPercentages() {
        return renderAsPercentages;
    }

    public void setRenderAsPercentages(boolean renderAsPercentages) {
        this.renderAsPercentages = renderAsPercentages;
        notifyChanged();
    }

    @Override
    protected int getBarsPerCategory(CategoryDataset dataset) {
        return 1;
    }

    /** The category's total when stacking percentages, else 1. */
    private double divisor(CategoryDataset dataset, int column) {
        if (!renderAsPercentages) {
            return 1;
        }
        // Nulls count as zero. With values 3 and 1 the total is 4, so the two parts stack to 0.75
        // and 1.0.
        double total = 0;
        for (int row = 0; row < dataset.getRowCount(); row++) {
            Number value = dataset.getValue(row, column);
            total += value == null ? 0 : value.doubleValue();
        }
        return total;
    }

    /** Where the stack of the column stands below the row, on the value's side of zero. */
    private double stackBase(CategoryDataset dataset, int row, int column, boolean positive) {
        double base = 0;
        for (int i = 0; i < row; i++) {
            Number value = dataset.getValue(i, column);
            // Zero counts as positive. Only earlier rows on the value's own side add up, so with
            // rows 3, -2 and 4 the bar for 4 starts at 3 and the bar for -2 starts at 0.
            if (value != null && (value.doubleValue() >= 0) == positive) {
                base += value.doubleValue();
            }
        }
        return base / divisor(dataset, column);
    }

    @Override
    public Range findRangeBounds(CategoryDataset dataset) {
        if (renderAsPercentages) {
            return new Range(0, 1);
        }
        double min = 0;
        double max = 0;
        for (int column = 0; column < dataset.getColumnCount(); column++) {
            // Passing the row count sums every row, giving the full negative and positive stack;
            // starting from zero keeps zero in the range.
            min = Math.min(min, stackBase(dataset, dataset.getRowCount(), column, false));
            max = Math.max(max, stackBase(dataset, dataset.getRowCount(), column, true));
        }
        return new Range(min, max);
    }

    @Override
    public void drawItem(Canvas canvas, Paint paint, SeriesState state, RectF dataArea, CategoryPlot plot,
            CategoryDataset dataset, int row, int column, int pass) {
        Number value = dataset.getValue(row, column);
        if (value == null) {
            return;
        }
        Side side = plot.getCategoryAxisSide();
        int count = dataset.getColumnCount();
        double start = plot.getCategoryAxis().getCategoryStart(column, count, dataArea, side);
        // The state must be an IndexedSeries; its offset gives the bar width.
        double width = ((IndexedSeries) state).getOffset();
        double base = stackBase(dataset, row, column, value.doubleValue() >= 0);
        drawBar(canvas, paint, dataArea, plot, dataset, row, column, start, width, base, base + value.doubleValue() / divisor(dataset, column));
    }

    /** A stacked label sits in the middle of its part of the bar. */
    @Override
    protected void drawBarLabel(Canvas canvas, Paint paint, CategoryDataset dataset, int row, int column, RectF bar, Side baseSide) {
        drawItemLabel(canvas, paint, dataset, row, column, bar.centerX(), bar.centerY(), Alignment.CENTER, Alignment.CENTER);
    }
}
