package chart.engine.core.view.plot;

import a.a.a.a.i.bar.ChartDataProvider;
import a.a.a.a.i.bar.ElementBounds;
import app.chart.engine.layout.Side;
import app.geometry.axis.ValueAxisView;
import app.geometry.plot.StepDirection;
import app.geometry.state.RectState;
import chart.engine.core.data.series.ChartData;
import chartkit.lib.core.chart.ChartEntry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A plot of XY data: one ChartData drawn by one renderer against an x and a y axis. VERTICAL puts
 * x along the bottom and y up the left; HORIZONTAL puts x down the left and y along the bottom.
 * Axes that follow the data take the renderer's ranges. Given an anchor point, the plot draws
 * crosshair lines through the drawn item nearest to it.
 */
public class CartesianPlot extends Plot {
    private final ChartData data;
    private final ValueAxisView xAxis;
    private final ValueAxisView yAxis;
    private final ChartDataProvider renderer;
    private StepDirection direction = StepDirection.VERTICAL;
    private AndroidColor gridlineColor = AndroidColor.ltgray;
    private AndroidColor crosshairColor = AndroidColor.blue;

    public CartesianPlot(ChartData data, ValueAxisView xAxis, ValueAxisView yAxis, ChartDataProvider renderer) {
        this.data = data;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.renderer = renderer;
        // Links the renderer back to this plot before any draw.
        renderer.setPlot(this);
    }

    public StepDirection getDirection() {
        return direction;
    }

    public void setDirection(StepDirection direction) {
        this.direction = direction;
    }

    /** The side the x axis stands at. */
    public Side getXAxis() {
        return direction == StepDirection.VERTICAL ? Side.BOTTOM : Side.LEFT;
    }

    /** The side the y axis stands at. */
    public Side getYAxis() {
        return direction == StepDirection.VERTICAL ? Side.LEFT : Side.BOTTOM;
    }

    public ValueAxisView getDomainAxis() {
        return xAxis;
    }

    public ValueAxisView getRangeAxis() {
        return yAxis;
    }

    /** The plot's one data set at index 0; null at any other index. */
    public ChartData getDataAt(int index) {
        return index == 0 ? data : null;
    }

    /** The index of the x axis: the plot has one. */
    public int getPixelScaleX(ValueAxisView axis) {
        return 0;
    }

    /** The index of the y axis: the plot has one. */
    public int getPixelScaleY(ValueAxisView axis) {
        return 0;
    }

    public void setCrosshairColor(AndroidColor crosshairColor) {
        this.crosshairColor = crosshairColor;
    }

    @Override
    public List<ChartEntry> getLegendItems() {
        List<ChartEntry> items = new ArrayList<ChartEntry>();
        for (int series = 0; series < data.getCount(); series++) {
            ChartEntry entry = renderer.createEntry(0, series);
            // Series the renderer gives no entry for are left out of the legend.
            if (entry != null) {
                items.add(entry);
            }
        }
        return items;
    }

    /** The first and last item of the series that can show in the x range, with one more each side. */
    private int[] itemsInRange(int series) {
        int first = 0;
        int last = data.getEntryCount(series) - 1;
        // Assumes x ascends within a series. Each end keeps one item outside the range so lines to
        // off-axis neighbours still reach the edge. With x 0 to 4 and bounds 1.5 to 2.5 the items
        // are 1 to 3. An empty series gives 0 to -1 and draws nothing.
        while (first < last && data.getXValue(series, first + 1) < xAxis.getLowerBound()) {
            first++;
        }
        while (last > first && data.getXValue(series, last - 1) > xAxis.getUpperBound()) {
            last--;
        }
        return new int[] { first, last };
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF area, PointF anchor, RectState state) {
        // Ranges are set first, because the reserved space, the ticks and every coordinate below
        // depend on the axis bounds.
        xAxis.autoAdjustRange(renderer.getRangeStart(data));
        yAxis.autoAdjustRange(renderer.getRangeEnd(data));
        RectF dataArea = insideMargin(area);
        float xSpace = xAxis.reserveSpace(paint, dataArea, getXAxis());
        takeAxisSpace(dataArea, direction == StepDirection.VERTICAL, xSpace, yAxis.reserveSpace(paint, dataArea, getYAxis()), state);
        // Background and gridlines go first so the items draw over them.
        drawBackground(canvas, paint, dataArea);
        for (double tick : xAxis.refreshTicks(dataArea, getXAxis())) {
            drawGridline(canvas, paint, dataArea, direction == StepDirection.VERTICAL, (float) xAxis.valueToCoordinate(tick, dataArea, getXAxis()), gridlineColor);
        }
        for (double tick : yAxis.refreshTicks(dataArea, getYAxis())) {
            drawGridline(canvas, paint, dataArea, direction != StepDirection.VERTICAL, (float) yAxis.valueToCoordinate(tick, dataArea, getYAxis()), gridlineColor);
        }

        ElementBounds bounds = renderer.createState(canvas, paint, dataArea, this, data, state);
        CursorState cursor = new CursorState(anchor);
        int layers = renderer.getLayerCount();
        // the renderers draw inside the data area only
        int saved = canvas.save();
        canvas.clipRect(dataArea);
        // Layers are the outer loop, so every series finishes one layer before any series starts
        // the next.
        for (int layer = 0; layer < layers; layer++) {
            for (int series = 0; series < data.getCount(); series++) {
                // When bounds.isVisible() is false every item is drawn, not only those near the x
                // range.
                int[] items = bounds.isVisible() ? itemsInRange(series) : new int[] { 0, data.getEntryCount(series) - 1 };
                bounds.setSize(data, series, items[0], items[1], layer, layers);
                for (int item = items[0]; item <= items[1]; item++) {
                    renderer.draw(canvas, paint, bounds, dataArea, state, this, xAxis, yAxis, data, series, item, cursor, layer);
                }
            }
        }
        // Restoring lifts the clip before the outline, axes and crosshair, which lie on or outside
        // the data area edge.
        canvas.restoreToCount(saved);

        drawOutline(canvas, paint, dataArea);
        xAxis.draw(canvas, paint, dataArea, getXAxis());
        yAxis.draw(canvas, paint, dataArea, getYAxis());
        // The crosshair is drawn last so it lies over the items and the axes.
        if (cursor.hasItem()) {
            drawGridline(canvas, paint, dataArea, true, cursor.getPixelX(), crosshairColor);
            drawGridline(canvas, paint, dataArea, false, cursor.getPixelY(), crosshairColor);
        }
    }
}
