package layout.border;

import app.ui.core.math.Range;

/**
 * What a layout allows for an element's width and height: each is free, exact or bounded.
 */
public class Constraints {
    /**
     * The ranges are null here, so nothing may read a range from these constraints without
     * checking the mode first.
     */
    public static final Constraints UNCONSTRAINED =
        new Constraints(0, null, SizeMode.UNSPECIFIED, 0, null, SizeMode.UNSPECIFIED);

    private final float width;
    private final Range widthRange;
    private final SizeMode widthMode;
    private final float height;
    private final Range heightRange;
    private final SizeMode heightMode;

    public Constraints(float width, Range widthRange, SizeMode widthMode, float height, Range heightRange, SizeMode heightMode) {
        this.width = width;
        this.widthRange = widthRange;
        this.widthMode = widthMode;
        this.height = height;
        this.heightRange = heightRange;
        this.heightMode = heightMode;
    }

    /** Exact width and height. */
    public Constraints(float width, float height) {
        this(width, null, SizeMode.EXACT, height, null, SizeMode.EXACT);
    }

    /** Bounded width and height. */
    public Constraints(Range widthRange, Range heightRange) {
        // Width and height are left at 0; readers of a BOUNDED mode use the range, which must then
        // be non-null.
        this(0, widthRange, SizeMode.BOUNDED, 0, heightRange, SizeMode.BOUNDED);
    }

    public float getWidth() {
        return width;
    }

    public Range getWidthRange() {
        return widthRange;
    }

    public SizeMode getWidthMode() {
        return widthMode;
    }

    public float getHeight() {
        return height;
    }

    public Range getHeightRange() {
        return heightRange;
    }

    public SizeMode getHeightMode() {
        return heightMode;
    }

    /** The same constraints with an exact width. */
    public Constraints withWidth(float width) {
        // Keeps the width range and the height as they were; only the width and its mode change.
        return new Constraints(width, widthRange, SizeMode.EXACT, height, heightRange, heightMode);
    }

    /** The same constraints with an exact height. */
    public Constraints withHeight(float height) {
        return new Constraints(width, widthRange, widthMode, height, heightRange, SizeMode.EXACT);
    }
}
