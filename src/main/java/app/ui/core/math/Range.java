package app.ui.core.math;

/**
 * A closed interval of values.
 */
public class Range {
    private final double min;
    private final double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public boolean contains(double value) {
        return value >= min && value <= max;
    }

    /**
     * With min above max this always returns min.
     */
    public double clamp(double value) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Moves both ends by delta; without allowNegative an end that would fall below zero is held
     * at zero.
     */
    public static Range offset(Range range, double delta, boolean allowNegative) {
        // The range -1 to 4 moved by -2 gives -3 to 2, or 0 to 2 without allowNegative.
        double lower = range.getMin() + delta;
        double upper = range.getMax() + delta;
        if (!allowNegative) {
            lower = Math.max(lower, 0);
            upper = Math.max(upper, 0);
        }
        return new Range(lower, upper);
    }
}
