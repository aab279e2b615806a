package lib.chart.core.data.calc;

import app.chart.engine.data.series.LineData;
import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import chartlib.engine.core.data.series.OhlcData;

/**
 * Computes the x and y ranges of XY data.
 */
public final class DataRanges {

    private DataRanges() {
    }

    /**
     * The smallest and largest x over all series and items, skipping values that are not finite.
     * With includeInterval, the start and end of LineData items count too.
     *
     * @return the range, or null when there is no finite value
     */
    public static Range getXRange(ChartData data, boolean includeInterval) {
        // Interval ends count only when they are asked for and the data is LineData; other data
        // gives just the x values.
        boolean interval = includeInterval && data instanceof LineData;
        MinMax mm = new MinMax();
        for (int s = 0; s < data.getCount(); s++) {
            for (int i = 0; i < data.getEntryCount(s); i++) {
                mm.add(data.getXValue(s, i));
                if (interval) {
                    LineData line = (LineData) data;
                    mm.add(line.getStart(s, i));
                    mm.add(line.getEnd(s, i));
                }
            }
        }
        return mm.toRange();
    }

    /**
     * The smallest and largest y over all series and items, skipping values that are not finite.
     * With includeInterval, the lower and upper of LineData items and the low and high of OhlcData
     * items count too.
     *
     * @return the range, or null when there is no finite value
     */
    public static Range getYRange(ChartData data, boolean includeInterval) {
        boolean interval = includeInterval && data instanceof LineData;
        // Both flags can be true when the data implements both interfaces, and then all four extra
        // values count.
        boolean ohlc = includeInterval && data instanceof OhlcData;
        MinMax mm = new MinMax();
        for (int s = 0; s < data.getCount(); s++) {
            for (int i = 0; i < data.getEntryCount(s); i++) {
                mm.add(data.getYValue(s, i));
                if (interval) {
                    LineData line = (LineData) data;
                    mm.add(line.getLower(s, i));
                    mm.add(line.getUpper(s, i));
                }
                if (ohlc) {
                    OhlcData prices = (OhlcData) data;
                    mm.add(prices.getLow(s, i));
                    mm.add(prices.getHigh(s, i));
                }
            }
        }
        return mm.toRange();
    }

    /** Running minimum and maximum of finite values. */
    private static final class MinMax {
        private double min = Double.POSITIVE_INFINITY;
        private double max = Double.NEGATIVE_INFINITY;

        void add(double v) {
            // NaN and both infinities are skipped, so a missing value never stretches the range.
            if (Double.isFinite(v)) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }

        Range toRange() {
            // With nothing added, min stays at positive infinity, above max, so the result is
            // null. A single value of 3 gives the range 3 to 3.
            return min <= max ? new Range(min, max) : null;
        }
    }
}
