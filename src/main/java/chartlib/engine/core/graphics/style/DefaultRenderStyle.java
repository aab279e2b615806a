package chartlib.engine.core.graphics.style;

import chart.engine.core.data.series.ChartData;
import lib.chart.core.graphics.label.LabelProvider;

import java.text.NumberFormat;

/**
 * The default item label: the item's y value formatted as a number.
 */
public class DefaultRenderStyle implements LabelProvider {
    private final NumberFormat format;

    /** Formats with the default locale's number format. */
    public DefaultRenderStyle() {
        // The default locale is read now, so later changes to it do not reach this instance.
        this(NumberFormat.getNumberInstance());
    }

    public DefaultRenderStyle(NumberFormat format) {
        this.format = format;
    }

    @Override
    public String getLabel(ChartData data, int series, int item) {
        return format.format(data.getYValue(series, item));
    }
}
