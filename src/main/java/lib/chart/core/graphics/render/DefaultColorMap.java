package lib.chart.core.graphics.render;

import app.ui.core.math.Range;

import com.veltalix.android.chart.AndroidColor;

/**
 * A linear gradient from a low colour to a high colour over a value range. Values outside the
 * range take the nearer end's colour; NaN takes the low colour.
 */
public class DefaultColorMap implements ColorMap {
    private final Range range;
    private final AndroidColor low;
    private final AndroidColor high;

    /** Blue at 0 to red at 1. */
    public DefaultColorMap() {
        this(0, 1, new AndroidColor(0, 0, 255), new AndroidColor(255, 0, 0));
    }

    public DefaultColorMap(double min, double max, AndroidColor low, AndroidColor high) {
        this.range = new Range(min, max);
        this.low = low;
        this.high = high;
    }

    @Override
    public AndroidColor getColor(double value) {
        if (Double.isNaN(value)) {
            return low;
        }
        // With range 0 to 1 and value 0.5, t is 0.5. Values outside the range are clamped first,
        // so t stays within 0 to 1.
        double t = (range.clamp(value) - range.getMin()) / (range.getMax() - range.getMin());
        int a = mix(low.getAlpha(), high.getAlpha(), t);
        int r = mix(low.getRed(), high.getRed(), t);
        int g = mix(low.getGreen(), high.getGreen(), t);
        int b = mix(low.getBlue(), high.getBlue(), t);
        return new AndroidColor(a, r, g, b);
    }

    private static int mix(int from, int to, double t) {
        // Halfway from 0 to 255 is 127.5, which rounds up to 128.
        return (int) Math.round(from + (to - from) * t);
    }
}
