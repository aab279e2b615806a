package chart.engine.core.data.series;

import chart.engine.core.data.DataOrder;
import chart.engine.core.data.group.DataBounds;

/**
 * XY data: a number of series, each identified by a label and holding items with an x and a y
 * value. A NaN or null y marks a gap.
 */
public interface ChartData {

    /** The order in which items are kept. */
    DataOrder getOrder();

    /** The number of items in a series. */
    int getEntryCount(int series);

    /**
     * The x value as stored; getXValue gives it as a double.
     */
    Number getX(int series, int item);

    /** The x value as a double; NaN when the value is null. */
    double getXValue(int series, int item);

    /**
     * The y value as stored; null or NaN marks a gap.
     */
    Number getY(int series, int item);

    /** The y value as a double; NaN when the value is null. */
    double getYValue(int series, int item);

    /** The number of series. */
    int getCount();

    /** The key of a series. */
    Comparable getLabel(int series);

    /** The index of the series with the given key, or -1 when there is none. */
    int indexOf(Comparable label);

    /**
     * The x and y ranges the data covers.
     */
    DataBounds getBounds();

    void setBounds(DataBounds bounds);
}
