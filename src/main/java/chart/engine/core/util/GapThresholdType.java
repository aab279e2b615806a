package chart.engine.core.util;

/**
 * How a gap threshold between neighbouring x values is read.
 */
public enum GapThresholdType {
    /** The threshold is a distance in x units. */
    ABSOLUTE,
    /** The threshold is a multiple of the mean x spacing of the series. */
    RELATIVE
}
