package layout.border;

import app.ui.core.geom.Size;
import app.ui.core.math.Range;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * An element holding children that its Layout arranges inside a padding. The layout places the
 * children from the origin when measured; setBounds moves them to this element's place.
 */
public class LayoutContext implements LayoutElement {
    private final Layout layout;
    private final List<LayoutElement> children = new ArrayList<LayoutElement>();
    private final List<RectF> placed = new ArrayList<RectF>();
    private final RectF bounds = new RectF();
    private float top;
    private float left;
    private float bottom;
    private float right;

    public LayoutContext(Layout layout) {
        this.layout = layout;
    }

    public void add(LayoutElement child, Object constraints) {
        // measure and setBounds pair children with placed rects by index, in this order.
        children.add(child);
        layout.setChild(child, constraints);
    }

    public List<LayoutElement> getChildren() {
        return children;
    }

    public void setPadding(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /** The constraints left for the children once the padding is taken off. */
    public Constraints resolve(Constraints c) {
        float w = left + right;
        float h = top + bottom;
        // Padding larger than the size clamps to 0. Width 20 with left 10 and right 15 gives 0;
        // width 100 gives 75.
        return new Constraints(Math.max(c.getWidth() - w, 0), shrink(c.getWidthRange(), w), c.getWidthMode(),
            Math.max(c.getHeight() - h, 0), shrink(c.getHeightRange(), h), c.getHeightMode());
    }

    private static Range shrink(Range range, float by) {
        // The range is shifted by the negated padding; a null range stays null.
        return range == null ? null : Range.offset(range, -by, false);
    }

    public float adjustWidth(float width) {
        return width + left + right;
    }

    public float adjustHeight(float height) {
        return height + top + bottom;
    }

    /** Lets the layout place the children, and keeps where it put them. */
    @Override
    public Size measure(Paint font, Constraints constraints) {
        Size size = layout.measure(this, font, constraints);
        placed.clear();
        for (LayoutElement child : children) {
            // Copied because setBounds later overwrites each child's bounds; without the copy, a
            // second setBounds would offset rects that were already moved.
            placed.add(new RectF(child.getBounds()));
        }
        return size;
    }

    /** Moves the children, as last measured, to this element's place inside its padding. */
    @Override
    public void setBounds(RectF rect) {
        bounds.set(rect);
        for (int i = 0; i < placed.size(); i++) {
            RectF b = new RectF(placed.get(i));
            // A child placed at 0,0 to 50,20, with rect.left 100 and left padding 10, starts at x
            // 110.
            b.offset(rect.left + left, rect.top + top);
            children.get(i).setBounds(b);
        }
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        for (LayoutElement child : children) {
            child.draw(canvas, paint);
        }
    }
}
