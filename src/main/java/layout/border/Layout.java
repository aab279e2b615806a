package layout.border;

import app.ui.core.geom.Size;

import android.graphics.Paint;

/**
 * Arranges the children of a LayoutContext: measure sets each child's bounds and returns the
 * size the children take.
 */
public interface Layout {
    void setChild(LayoutElement child, Object constraints);

    /**
     * Places children from the origin; LayoutContext later moves them to its own place inside its
     * padding.
     */
    Size measure(LayoutContext ctx, Paint font, Constraints constraints);

    void clearChildren();
}
