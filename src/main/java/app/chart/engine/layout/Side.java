package app.chart.engine.layout;

/**
 * An edge of a rectangle.
 */
public enum Side {
    /**
     * ChartModel places layout elements at these edges, and passes null for the centre.
     */
    TOP, BOTTOM, LEFT, RIGHT
}
