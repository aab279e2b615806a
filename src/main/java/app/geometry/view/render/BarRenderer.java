/*
 * Draws each category cell as a bar from value zero, with a category's series side by side.
 * initialise works out the bar width once per draw and stores it in the series state. drawItem
 * reads it back to place bar row at the category start plus row × (width + gap). drawBar turns the
 * two values into pixels, builds the rectangle, and paints the shadow, the bar and then its label.
 * For example, with a 175 px slot, 3 rows and an item margin of 0.2, each bar is 175 × 0.8 / 3 ≈
 * 46.7 px, the gaps are 175 × 0.2 / 2 = 17.5 px, and row 2 ends exactly at the slot's end.
 */
package app.geometry.view.render;

import a.a.a.a.i.render.AreaPainter;
import a.a.a.a.i.render.FillRenderer;
import a.a.a.a.i.render.IndexedSeries;
import app.chart.engine.layout.Side;
import app.geometry.StrokeStyle;
import app.geometry.axis.CategoryAxisView;
import app.geometry.plot.CategoryPlot;
import app.geometry.plot.StepDirection;
import app.geometry.state.RectState;
import app.ui.core.math.Range;
import chartkit.lib.core.chart.ChartEntry;
import chartkit.lib.core.chart.Marker;
import chartlib.engine.core.graphics.plot.SeriesStyle;
import chartlib.engine.core.graphics.renderer.SeriesState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.data.CategoryDataset;

/**
 * Draws each value as a bar from zero, the series of a category side by side with the item
 * margin shared out between them. Bars and their shadows are painted by an AreaPainter.
 */
public class BarRenderer extends CategoryItemRenderer implements SeriesStyle {
    private final AreaPainter painter = new FillRenderer();
    /**
     * Fraction of a category slot shared out as gaps between the bars of that category.
     */
    private double itemMargin = 0.2;
    private boolean shadowVisible = true;
    private final AndroidColor shadowColor = AndroidColor.gray;
    private final StrokeStyle outlineStroke = new StrokeStyle(1f);

    public double getItemMargin() {
        return itemMargin;
    }

    public void setItemMargin(double itemMargin) {
        this.itemMargin = itemMargin;
        notifyChanged();
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
        notifyChanged();
    }

    @Override
    public AndroidColor getColor(int series, int item) {
        return getSeriesColor(series);
    }

    @Override
    public boolean hasOutline() {
        return false;
    }

    @Override
    public StrokeStyle getStroke(int series, int item) {
        return outlineStroke;
    }

    @Override
    public AndroidColor getOutlineColor(int series, int item) {
        return AndroidColor.gray;
    }

    @Override
    public double getShadowOffsetX() {
        return 4;
    }

    @Override
    public double getShadowOffsetY() {
        return 4;
    }

    @Override
    public AndroidColor getShadowColor() {
        return shadowColor;
    }

    /** How many bars share a category. */
    protected int getBarsPerCategory(CategoryDataset dataset) {
        // One bar per dataset row; both initialise and drawItem use this count, so they agree on
        // width and gap.
        return dataset.getRowCount();
    }

    /** Keeps the bar width as the state's offset. */
    @Override
    public SeriesState initialise(RectF dataArea, CategoryPlot plot, RectState info) {
        IndexedSeries state = new IndexedSeries(info);
        CategoryDataset dataset = plot.getDataset();
        int bars = getBarsPerCategory(dataset);
        double size = plot.getCategoryAxis().getCategorySize(dataset.getColumnCount(), dataArea, plot.getCategoryAxisSide());
        // A lone bar fills its whole slot, and the item margin is not applied.
        state.setOffset(bars > 1 ? size * (1 - itemMargin) / bars : size);
        return state;
    }

    @Override
    public Range findRangeBounds(CategoryDataset dataset) {
        return valueRange(dataset, true);
    }

    @Override
    public void drawItem(Canvas canvas, Paint paint, SeriesState state, RectF dataArea, CategoryPlot plot,
            CategoryDataset dataset, int row, int column, int pass) {
        Number value = dataset.getValue(row, column);
        // An empty cell draws nothing, not even a label.
        if (value == null) {
            return;
        }
        double width = ((IndexedSeries) state).getOffset();
        int bars = getBarsPerCategory(dataset);
        CategoryAxisView axis = plot.getCategoryAxis();
        double size = axis.getCategorySize(dataset.getColumnCount(), dataArea, plot.getCategoryAxisSide());
        // Must use the same margin split as initialise, or the bars would no longer end at the
        // slot's far edge.
        double gap = bars > 1 ? size * itemMargin / (bars - 1) : 0;
        double start = axis.getCategoryStart(column, dataset.getColumnCount(), dataArea, plot.getCategoryAxisSide()) + row * (width + gap);
        drawBar(canvas, paint, dataArea, plot, dataset, row, column, start, width, 0, value.doubleValue());
    }

    /** Draws a bar across [start, start + width] from value 'from' to value 'to'. */
    protected void drawBar(Canvas canvas, Paint paint, RectF dataArea, CategoryPlot plot, CategoryDataset dataset,
            int row, int column, double start, double width, double from, double to) {
        Side valueSide = plot.getValueAxisSide();
        float base = (float) plot.getValueAxis().valueToCoordinate(from, dataArea, valueSide);
        float end = (float) plot.getValueAxis().valueToCoordinate(to, dataArea, valueSide);
        // Screen y grows downward, so on a vertical plot the pixel order of base and end is
        // reversed; min and max keep the rectangle well-formed either way. negative records
        // whether the bar grows toward lower values.
        boolean negative = to < from;
        RectF bar;
        Side baseSide;
        if (plot.getOrientation() == StepDirection.VERTICAL) {
            bar = new RectF((float) start, Math.min(base, end), (float) (start + width), Math.max(base, end));
            // baseSide names the edge the bar grows from: BOTTOM for a rising vertical bar, TOP
            // for a falling one.
            baseSide = negative ? Side.TOP : Side.BOTTOM;
        } else {
            bar = new RectF(Math.min(base, end), (float) start, Math.max(base, end), (float) (start + width));
            baseSide = negative ? Side.RIGHT : Side.LEFT;
        }
        if (shadowVisible) {
            // The shadow is painted first so the bar covers it.
            painter.drawAlphaArea(canvas, paint, this, row, column, bar, baseSide, true);
        }
        painter.drawArea(canvas, paint, this, row, column, bar, baseSide);
        drawBarLabel(canvas, paint, dataset, row, column, bar, baseSide);
    }

    /** The label sits just past the bar's end. */
    protected void drawBarLabel(Canvas canvas, Paint paint, CategoryDataset dataset, int row, int column, RectF bar, Side baseSide) {
        if (baseSide == Side.BOTTOM) {
            // Each label sits 2 px beyond the edge opposite the base and is aligned away from the
            // bar.
            drawItemLabel(canvas, paint, dataset, row, column, bar.centerX(), bar.top - 2, Alignment.CENTER, Alignment.BOTTOM);
        } else if (baseSide == Side.TOP) {
            drawItemLabel(canvas, paint, dataset, row, column, bar.centerX(), bar.bottom + 2, Alignment.CENTER, Alignment.TOP);
        } else if (baseSide == Side.LEFT) {
            drawItemLabel(canvas, paint, dataset, row, column, bar.right + 2, bar.centerY(), Alignment.LEFT, Alignment.CENTER);
        } else {
            drawItemLabel(canvas, paint, dataset, row, column, bar.left - 2, bar.centerY(), Alignment.RIGHT, Alignment.CENTER);
        }
    }

    @Override
    public ChartEntry getLegendItem(CategoryDataset dataset, int series) {
        String label = String.valueOf(dataset.getRowKey(series));
        // The legend marker is an 8 by 8 square centred on the origin, filled with the series
        // colour; the row key's text is passed as both of the first two arguments.
        ChartEntry entry = new ChartEntry(label, label, null, new Marker(new RectF(-4, -4, 4, 4)), getSeriesColor(series));
        entry.setSeriesKey(dataset.getRowKey(series));
        entry.setSeriesIndex(series);
        entry.setDataset(dataset);
        return entry;
    }
}
