package layout.border;

/**
 * Layout flag shared by the layouts that read it.
 */
public class LayoutState {
    /**
     * Static, so one value holds for every layout at once.
     */
    public static boolean flag;
}
