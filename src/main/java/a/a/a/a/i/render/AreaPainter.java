package a.a.a.a.i.render;

import app.chart.engine.layout.Side;
import chartlib.engine.core.graphics.plot.SeriesStyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Paints a bar's rectangle, and its shadow, in a series' style. The side is the bar's base.
 */
public interface AreaPainter {
    /**
     * rect is in canvas pixels. side names the edge the bar grows from, e.g. BOTTOM for an upward
     * bar.
     */
    void drawArea(Canvas canvas, Paint paint, SeriesStyle dataSet, int series, int item, RectF rect, Side side);

    void drawAlphaArea(Canvas canvas, Paint paint, SeriesStyle dataSet, int series, int item, RectF rect, Side side, boolean fixedBase);
}
