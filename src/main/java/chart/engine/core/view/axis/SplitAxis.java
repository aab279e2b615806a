package chart.engine.core.view.axis;

import app.chart.engine.layout.Side;
import app.geometry.axis.NumberAxisView;

import android.graphics.RectF;

import java.util.List;

/**
 * A wrapping number axis: one period P, the length of its range, starting at the split value. A
 * value v lies at ((v - split value) mod P) from the axis start; a value exactly on the split value
 * lies at the end of the axis when the boundary is at the end, else at its start.
 */
public class SplitAxis extends NumberAxisView {
    private final double splitValue;
    private boolean boundaryAtEnd;

    public SplitAxis(String label, double splitValue) {
        super(label);
        this.splitValue = splitValue;
    }

    public double getSplitValue() {
        return splitValue;
    }

    public boolean isBoundaryAtEnd() {
        return boundaryAtEnd;
    }

    public void setBoundaryAtEnd(boolean boundaryAtEnd) {
        this.boundaryAtEnd = boundaryAtEnd;
    }

    @Override
    public double valueToCoordinate(double value, RectF area, Side side) {
        double period = getUpperBound() - getLowerBound();
        // Java's % keeps the sign of the dividend, so adding the period and taking % again maps
        // any value into 0 up to P. With bounds 0 to 24 and split value 6, the value 3 lies 21
        // from the start and 30 lies at 0.
        double offset = ((value - splitValue) % period + period) % period;
        if (offset == 0 && boundaryAtEnd) {
            offset = period;
        }
        return super.valueToCoordinate(getLowerBound() + offset, area, side);
    }

    /** The two ends of the range are the same point of the period, so the upper one is not labelled again. */
    @Override
    public List<Double> refreshTicks(RectF area, Side side) {
        List<Double> ticks = super.refreshTicks(area, side);
        double period = getUpperBound() - getLowerBound();
        // The small tolerance still treats ticks that fall a rounding error short of a full period
        // as spanning it.
        if (ticks.size() > 1 && ticks.get(ticks.size() - 1) - ticks.get(0) >= period * (1 - 1e-9)) {
            ticks.remove(ticks.size() - 1);
        }
        return ticks;
    }
}
