package lib.chart.core.graphics.label;

import chart.engine.core.data.series.ChartData;

/**
 * Gives the label text of a data item.
 */
public interface LabelProvider {

    /**
     * Called per item; series and item index the data as its getters do.
     */
    String getLabel(ChartData data, int series, int item);
}
