package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;

/**
 * Text for a whole series, such as its legend label.
 */
public interface SeriesLabelGenerator {
    /**
     * ChartRenderer's default returns the series label as text.
     */
    String generateLabel(ChartData data, int series);
}
