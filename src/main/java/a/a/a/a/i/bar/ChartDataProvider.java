package a.a.a.a.i.bar;

import app.geometry.axis.ValueAxisView;
import app.geometry.state.RectState;
import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import chartkit.lib.core.chart.ChartEntry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * What a CartesianPlot calls to draw its data: a state for each draw, then each item of each
 * series in each layer, and the ranges and legend items the data needs.
 */
public interface ChartDataProvider {
    /**
     * Called at the start of each draw. The state it returns is passed to every draw call of that
     * pass.
     */
    ElementBounds createState(Canvas canvas, Paint paint, RectF dataArea, CartesianPlot plot, ChartData data, RectState info);

    /**
     * Called for each layer, series and item. layer runs from 0 to below getLayerCount().
     */
    void draw(Canvas canvas, Paint paint, ElementBounds state, RectF dataArea, RectState info, CartesianPlot plot,
            ValueAxisView xAxis, ValueAxisView yAxis, ChartData data, int series, int item, CursorState cursor, int layer);

    int getLayerCount();

    /** The x range the data needs. */
    Range getRangeStart(ChartData data);

    /** The y range the data needs. */
    Range getRangeEnd(ChartData data);

    /**
     * May return null. ChartRenderer does so for a hidden series, and when there is no plot or no
     * dataset.
     */
    ChartEntry createEntry(int datasetIndex, int series);

    void setPlot(CartesianPlot plot);
}
