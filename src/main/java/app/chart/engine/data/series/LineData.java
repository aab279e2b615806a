package app.chart.engine.data.series;

import chart.engine.core.data.series.ChartData;

/**
 * XY data whose items also carry an x interval (start to end) and a y interval (lower to upper).
 */
public interface LineData extends ChartData {

    /** The start of the item's x interval. */
    double getStart(int series, int item);

    /** The end of the item's x interval. */
    double getEnd(int series, int item);

    /** The lower end of the item's y interval. */
    double getLower(int series, int item);

    /** The upper end of the item's y interval. */
    double getUpper(int series, int item);
}
