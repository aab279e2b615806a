package lib.chart.core.data.model;

import chart.engine.core.data.series.ChartData;

/**
 * XY data whose items also carry a third value, for example one shown as a colour.
 */
public interface ValueChartData extends ChartData {

    /** The third value of an item. */
    double getValue(int series, int item);
}
