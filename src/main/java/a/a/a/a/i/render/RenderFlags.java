package a.a.a.a.i.render;

/**
 * Render mode shared by the files that read it.
 */
public class RenderFlags {
    /**
     * Static and mutable: one value for the whole process, shared by every chart.
     */
    public static int mode;
}
