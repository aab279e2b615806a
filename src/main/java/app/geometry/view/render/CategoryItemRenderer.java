package app.geometry.view.render;

import app.geometry.labels.DefaultItemLabelGenerator;
import app.geometry.plot.CategoryPlot;
import app.geometry.state.RectState;
import app.ui.core.math.Range;
import chartkit.lib.core.chart.ChartEntry;
import chartlib.engine.core.graphics.renderer.SeriesState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.data.CategoryDataset;

import lib.chart.core.text.TextDrawer;

/**
 * Draws the items of a category plot, one call an item and pass, and gives the value range and
 * the legend items they need.
 */
public abstract class CategoryItemRenderer extends AbstractRenderer {
    /**
     * Null turns item labels off, whatever isItemLabelVisible says.
     */
    private DefaultItemLabelGenerator itemLabelGenerator;

    public void setItemLabelGenerator(DefaultItemLabelGenerator generator) {
        itemLabelGenerator = generator;
        notifyChanged();
    }

    /**
     * Each item gets one drawItem call per pass, with pass running from 0 to this count minus one.
     */
    public int getPassCount() {
        return 1;
    }

    /** The state of one draw, made once the plot knows its data area. */
    public SeriesState initialise(RectF dataArea, CategoryPlot plot, RectState info) {
        return new SeriesState(info);
    }

    /** The value range the items need; null for no values. */
    public abstract Range findRangeBounds(CategoryDataset dataset);

    public abstract void drawItem(Canvas canvas, Paint paint, SeriesState state, RectF dataArea, CategoryPlot plot,
            CategoryDataset dataset, int row, int column, int pass);

    public abstract ChartEntry getLegendItem(CategoryDataset dataset, int series);

    /** Draws the item's label when item labels are on and a generator is set. */
    protected void drawItemLabel(Canvas canvas, Paint paint, CategoryDataset dataset, int row, int column, float x, float y,
            Alignment hAnchor, Alignment vAnchor) {
        if (!isItemLabelVisible(row, column) || itemLabelGenerator == null) {
            return;
        }
        // Font and color go on a copy, so the caller's paint keeps its own settings for later
        // items.
        Paint p = new Paint(paint);
        getItemLabelFont().updatePaint(p);
        getItemLabelColor().updatePaint(p);
        TextDrawer.drawString(itemLabelGenerator.generateLabel(dataset, row, column), canvas, p, x, y, hAnchor, vAnchor, 0);
    }

    /** The lowest and highest value in the dataset, with zero when withZero is set. */
    protected static Range valueRange(CategoryDataset dataset, boolean withZero) {
        // Starting at the infinities means that with no non-null value min stays above max and
        // null is returned; with withZero the range always spans zero and is never null.
        double min = withZero ? 0 : Double.POSITIVE_INFINITY;
        double max = withZero ? 0 : Double.NEGATIVE_INFINITY;
        for (int row = 0; row < dataset.getRowCount(); row++) {
            for (int column = 0; column < dataset.getColumnCount(); column++) {
                Number value = dataset.getValue(row, column);
                if (value != null) {
                    // Values 3, null and 5 give 3 to 5, or 0 to 5 with withZero.
                    min = Math.min(min, value.doubleValue());
                    max = Math.max(max, value.doubleValue());
                }
            }
        }
        return min > max ? null : new Range(min, max);
    }
}
