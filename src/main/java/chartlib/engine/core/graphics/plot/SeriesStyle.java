package chartlib.engine.core.graphics.plot;

import app.geometry.StrokeStyle;

import com.veltalix.android.chart.AndroidColor;

/**
 * The colours and strokes an AreaPainter paints a series item with.
 */
public interface SeriesStyle {
    AndroidColor getColor(int series, int item);

    /**
     * One answer for every series and item, unlike the getters that take a series and item.
     */
    boolean hasOutline();

    StrokeStyle getStroke(int series, int item);

    AndroidColor getOutlineColor(int series, int item);

    double getShadowOffsetX();

    double getShadowOffsetY();

    AndroidColor getShadowColor();
}
