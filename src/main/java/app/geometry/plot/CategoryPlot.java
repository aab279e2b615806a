/*
 * Draws a category dataset in a fixed order. First it fits the value axis range to the renderer's
 * bounds. Then it reserves room for both axes, paints the background and gridlines, and lets the
 * renderer draw every item in one or more passes. The outline and both axes are drawn last. The
 * orientation decides where each axis goes: it places the category axis at the bottom and the
 * value axis at the left, or the other way round. getLegendItems asks the renderer for one entry
 * per dataset row.
 */
package app.geometry.plot;

import app.chart.engine.layout.Side;
import app.geometry.axis.CategoryAxisView;
import app.geometry.axis.ValueAxisView;
import app.geometry.state.RectState;
import app.geometry.view.render.CategoryItemRenderer;
import chart.engine.core.view.plot.Plot;
import chartkit.lib.core.chart.ChartEntry;
import chartlib.engine.core.graphics.renderer.SeriesState;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.data.CategoryDataset;

import java.util.ArrayList;
import java.util.List;

/**
 * A plot of a CategoryDataset: categories along one axis, values along the other. VERTICAL puts
 * the categories at the bottom, HORIZONTAL at the left.
 */
public class CategoryPlot extends Plot {
    private final CategoryDataset dataset;
    private final CategoryAxisView categoryAxis;
    private final ValueAxisView valueAxis;
    private final CategoryItemRenderer renderer;
    /**
     * Read on every draw through the two side getters, so a change applies from the next draw.
     */
    private StepDirection orientation = StepDirection.VERTICAL;
    private boolean categoryGridlinesVisible;
    private AndroidColor categoryGridlineColor = AndroidColor.ltgray;
    private boolean valueGridlinesVisible = true;
    private AndroidColor valueGridlineColor = AndroidColor.ltgray;

    public CategoryPlot(CategoryDataset dataset, CategoryAxisView categoryAxis, ValueAxisView valueAxis, CategoryItemRenderer renderer) {
        this.dataset = dataset;
        this.categoryAxis = categoryAxis;
        this.valueAxis = valueAxis;
        this.renderer = renderer;
    }

    public CategoryDataset getDataset() {
        return dataset;
    }

    public CategoryAxisView getCategoryAxis() {
        return categoryAxis;
    }

    public ValueAxisView getValueAxis() {
        return valueAxis;
    }

    public CategoryItemRenderer getRenderer() {
        return renderer;
    }

    public StepDirection getOrientation() {
        return orientation;
    }

    public void setOrientation(StepDirection orientation) {
        this.orientation = orientation;
    }

    public Side getCategoryAxisSide() {
        return orientation == StepDirection.VERTICAL ? Side.BOTTOM : Side.LEFT;
    }

    public Side getValueAxisSide() {
        return orientation == StepDirection.VERTICAL ? Side.LEFT : Side.BOTTOM;
    }

    public void setCategoryGridlinesVisible(boolean visible) {
        categoryGridlinesVisible = visible;
    }

    public void setCategoryGridlineColor(AndroidColor color) {
        categoryGridlineColor = color;
    }

    public void setValueGridlinesVisible(boolean visible) {
        valueGridlinesVisible = visible;
    }

    public void setValueGridlineColor(AndroidColor color) {
        valueGridlineColor = color;
    }

    @Override
    public List<ChartEntry> getLegendItems() {
        // One legend entry per row (series), in row order.
        List<ChartEntry> items = new ArrayList<ChartEntry>();
        for (int row = 0; row < dataset.getRowCount(); row++) {
            items.add(renderer.getLegendItem(dataset, row));
        }
        return items;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF area, PointF anchor, RectState state) {
        Side categorySide = getCategoryAxisSide();
        Side valueSide = getValueAxisSide();
        boolean vertical = orientation == StepDirection.VERTICAL;
        // Has to come before any tick or coordinate work, because refreshTicks and
        // valueToCoordinate read the bounds set here; with auto range off or a null range it
        // leaves the range as it is.
        valueAxis.autoAdjustRange(renderer.findRangeBounds(dataset));
        RectF dataArea = insideMargin(area);
        float categorySpace = categoryAxis.reserveSpace(paint, dataset.getColumnKeys(), categorySide);
        // Java evaluates arguments first, so the value axis measures its tick labels against
        // dataArea as it is before takeAxisSpace runs.
        takeAxisSpace(dataArea, vertical, categorySpace, valueAxis.reserveSpace(paint, dataArea, valueSide), state);
        drawBackground(canvas, paint, dataArea);
        // Category gridlines pass through each category's middle. They get the orientation flag as
        // is, while value gridlines get its negation, so the two sets run at right angles.
        if (categoryGridlinesVisible) {
            for (int column = 0; column < dataset.getColumnCount(); column++) {
                float at = (float) categoryAxis.getCategoryMiddle(column, dataset.getColumnCount(), dataArea, categorySide);
                drawGridline(canvas, paint, dataArea, vertical, at, categoryGridlineColor);
            }
        }
        if (valueGridlinesVisible) {
            for (double tick : valueAxis.refreshTicks(dataArea, valueSide)) {
                drawGridline(canvas, paint, dataArea, !vertical, (float) valueAxis.valueToCoordinate(tick, dataArea, valueSide), valueGridlineColor);
            }
        }
        // Initialised only after the data area is final, so state such as the bar width matches
        // the area the items are drawn into.
        SeriesState seriesState = renderer.initialise(dataArea, this, state);
        // Passes form the outer loop, so every item's pass 0 is drawn before any item's pass 1.
        for (int pass = 0; pass < renderer.getPassCount(); pass++) {
            for (int row = 0; row < dataset.getRowCount(); row++) {
                for (int column = 0; column < dataset.getColumnCount(); column++) {
                    renderer.drawItem(canvas, paint, seriesState, dataArea, this, dataset, row, column, pass);
                }
            }
        }
        // The outline and axes come after the items so they are painted over them.
        drawOutline(canvas, paint, dataArea);
        categoryAxis.draw(canvas, paint, dataArea, categorySide, dataset.getColumnKeys());
        valueAxis.draw(canvas, paint, dataArea, valueSide);
    }
}
