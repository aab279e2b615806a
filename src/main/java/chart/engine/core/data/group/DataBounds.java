package chart.engine.core.data.group;

import app.ui.core.math.Range;

/**
 * The x and y ranges covered by a data set.
 */
public class DataBounds {
    private final Range xRange;
    private final Range yRange;

    /**
     * Both ranges are kept as given, null included.
     */
    public DataBounds(Range xRange, Range yRange) {
        this.xRange = xRange;
        this.yRange = yRange;
    }
}
