package app.geometry;

/**
 * A change notice: which object changed.
 */
public class Update {
    /**
     * The object that changed; renderers pass themselves.
     */
    private final Object source;

    public Update(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
