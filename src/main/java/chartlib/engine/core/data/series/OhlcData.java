package chartlib.engine.core.data.series;

import chart.engine.core.data.series.ChartData;

/**
 * XY data whose items also carry open, high, low and close prices and a traded volume.
 */
public interface OhlcData extends ChartData {

    /**
     * Indexed like the x and y values; DataRanges reads low and high into the y range.
     */
    double getOpen(int series, int item);

    double getHigh(int series, int item);

    double getLow(int series, int item);

    double getClose(int series, int item);

    double getVolume(int series, int item);
}
