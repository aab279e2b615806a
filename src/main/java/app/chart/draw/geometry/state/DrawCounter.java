package app.chart.draw.geometry.state;

/**
 * Draw count shared by the shapes and layouts that read it.
 */
public class DrawCounter {
    /**
     * Static and mutable: one value for the whole process, shared by every chart.
     */
    public static int count;
}
