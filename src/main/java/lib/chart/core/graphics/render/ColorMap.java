package lib.chart.core.graphics.render;

import com.veltalix.android.chart.AndroidColor;

/**
 * Gives a colour for a data value.
 */
public interface ColorMap {

    /**
     * DefaultColorMap returns a new colour object on each call that is not NaN.
     */
    AndroidColor getColor(double value);
}
