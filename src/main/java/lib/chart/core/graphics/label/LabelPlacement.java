package lib.chart.core.graphics.label;

import com.veltalix.android.chart.Alignment;

/**
 * Where an item label goes: its position relative to the item's point, the text anchors at that
 * position, and a rotation in degrees.
 */
public class LabelPlacement {
    private final Alignment position;
    private final Alignment horizontalAnchor;
    private final Alignment verticalAnchor;
    private final double rotation;

    /** Above the point, the text centred horizontally with its bottom on the position, unrotated. */
    public LabelPlacement() {
        this(Alignment.TOP, Alignment.CENTER, Alignment.BOTTOM, 0);
    }

    public LabelPlacement(Alignment position, Alignment horizontalAnchor, Alignment verticalAnchor,
            double rotation) {
        this.position = position;
        this.horizontalAnchor = horizontalAnchor;
        this.verticalAnchor = verticalAnchor;
        // In TextDrawer's terms, a null horizontal anchor acts as LEFT and a null vertical anchor
        // as CENTER.
        this.rotation = rotation;
    }

    /** Where the label sits relative to its point. */
    public Alignment getPosition() {
        return position;
    }

    public Alignment getHorizontalAnchor() {
        return horizontalAnchor;
    }

    public Alignment getVerticalAnchor() {
        return verticalAnchor;
    }

    /** The rotation in degrees. */
    public double getRotation() {
        // When drawn by TextDrawer this is clockwise about the anchored point; 90 turns the text
        // to read downward.
        return rotation;
    }
}
