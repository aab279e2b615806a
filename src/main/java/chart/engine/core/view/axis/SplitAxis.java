package chart.engine.core.view.axis;

import app.chart.engine.layout.Side;
import app.geometry.axis.NumberAxisView;

import android.graphics.RectF;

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
        double offset = ((value - splitValue) % period + period) % period;
        if (offset == 0 && boundaryAtEnd) {
            offset = period;
        }
        return super.valueToCoordinate(getLowerBound() + offset, area, side);
    }
}
