package chart.engine.core.data.series;

import app.chart.engine.data.series.LineData;
import app.ui.core.math.Range;
import chart.engine.core.data.DataOrder;
import chart.engine.core.data.group.DataBounds;
import chartlib.engine.core.data.series.OhlcData;
import lib.chart.core.data.calc.DataRanges;
import lib.chart.core.data.model.ValueChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain in-memory data set: series keyed by a Comparable, each a list of items in the order they
 * were added. Every item has x and y, and also the interval, open/high/low/close/volume and third
 * values, so the one class can feed every XY renderer. A NaN y marks a gap.
 */
public class SeriesDataset implements ChartData, LineData, OhlcData, ValueChartData {

    /** One item of a series. */
    private static final class Item {
        /**
         * An item never changes once added, and every field is filled, so any XY renderer can read
         * it.
         */
        final double x;
        final double y;
        final double start;
        final double end;
        final double lower;
        final double upper;
        final double open;
        final double high;
        final double low;
        final double close;
        final double volume;
        final double value;

        Item(double x, double y, double start, double end, double lower, double upper,
                double open, double high, double low, double close, double volume, double value) {
            this.x = x;
            this.y = y;
            this.start = start;
            this.end = end;
            this.lower = lower;
            this.upper = upper;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
            this.value = value;
        }
    }

    private final List<Comparable> keys = new ArrayList<>();
    private final List<List<Item>> series = new ArrayList<>();
    private DataBounds bounds;

    /**
     * Adds an empty series and returns its index.
     */
    public int addSeries(Comparable key) {
        // Keys and item lists grow together, so a series' index matches its key's. Duplicate keys
        // are accepted; indexOf finds the first.
        keys.add(key);
        series.add(new ArrayList<>());
        return keys.size() - 1;
    }

    /** Adds an item with an x and a y value. */
    public void add(int series, double x, double y) {
        // A plain point is a zero-width interval at x and y, with open, high, low and close all y,
        // volume 0 and the third value y.
        addItem(series, new Item(x, y, x, x, y, y, y, y, y, y, 0, y));
    }

    /** Adds an item with an x interval (start to end) and a y interval (lower to upper). */
    public void addInterval(int series, double x, double y, double start, double end, double lower,
            double upper) {
        addItem(series, new Item(x, y, start, end, lower, upper, y, y, y, y, 0, y));
    }

    /** Adds a price item; its y value is the close. */
    public void addOhlc(int series, double x, double open, double high, double low, double close,
            double volume) {
        // The close serves as y, as the y interval and as the third value; the x interval is
        // zero-width at x.
        addItem(series, new Item(x, close, x, x, close, close, open, high, low, close, volume, close));
    }

    /** Adds an item with a third value. */
    public void addValue(int series, double x, double y, double value) {
        addItem(series, new Item(x, y, x, x, y, y, y, y, y, y, 0, value));
    }

    private void addItem(int index, Item item) {
        // An index that addSeries did not return throws IndexOutOfBoundsException.
        series.get(index).add(item);
    }

    private Item item(int index, int item) {
        return series.get(index).get(item);
    }

    @Override
    public DataOrder getOrder() {
        // Items are only ever appended, so DEFAULT holds.
        return DataOrder.DEFAULT;
    }

    @Override
    public int getEntryCount(int series) {
        return this.series.get(series).size();
    }

    @Override
    public Number getX(int series, int item) {
        // Never null: a gap is stored as a NaN y, not as null.
        return Double.valueOf(item(series, item).x);
    }

    @Override
    public double getXValue(int series, int item) {
        return item(series, item).x;
    }

    @Override
    public Number getY(int series, int item) {
        return Double.valueOf(item(series, item).y);
    }

    @Override
    public double getYValue(int series, int item) {
        return item(series, item).y;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Comparable getLabel(int series) {
        return keys.get(series);
    }

    @Override
    public int indexOf(Comparable label) {
        return keys.indexOf(label);
    }

    /**
     * The bounds last set, or else the x and y ranges of the data; null when the data has no
     * finite x or no finite y value.
     */
    @Override
    public DataBounds getBounds() {
        if (bounds != null) {
            return bounds;
        }
        // Nothing is cached: without fixed bounds every call scans all items again.
        Range xRange = DataRanges.getXRange(this, false);
        Range yRange = DataRanges.getYRange(this, false);
        // Bounds need both ranges; if either is missing the result is null rather than a
        // half-filled DataBounds.
        if (xRange == null || yRange == null) {
            return null;
        }
        return new DataBounds(xRange, yRange);
    }

    /** Sets fixed bounds; null goes back to computing them from the data. */
    @Override
    public void setBounds(DataBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public double getStart(int series, int item) {
        return item(series, item).start;
    }

    @Override
    public double getEnd(int series, int item) {
        return item(series, item).end;
    }

    @Override
    public double getLower(int series, int item) {
        return item(series, item).lower;
    }

    @Override
    public double getUpper(int series, int item) {
        return item(series, item).upper;
    }

    @Override
    public double getOpen(int series, int item) {
        return item(series, item).open;
    }

    @Override
    public double getHigh(int series, int item) {
        return item(series, item).high;
    }

    @Override
    public double getLow(int series, int item) {
        return item(series, item).low;
    }

    @Override
    public double getClose(int series, int item) {
        return item(series, item).close;
    }

    @Override
    public double getVolume(int series, int item) {
        return item(series, item).volume;
    }

    @Override
    public double getValue(int series, int item) {
        return item(series, item).value;
    }
}
