/*
 * Holds a stroke width, cap and join, either read from a paint or built with butt caps and miter
 * joins, and writes all three back onto a paint while switching it to stroke style.
 */
package app.geometry;

import android.graphics.Paint;

/**
 * The stroke part of a paint: width, cap and join. Applying it makes the paint stroke.
 */
public class StrokeStyle {
    private final float width;
    private final Paint.Cap cap;
    private final Paint.Join join;

    public StrokeStyle() {
        this(1f);
    }

    public StrokeStyle(float width) {
        this(width, Paint.Cap.BUTT, Paint.Join.MITER);
    }

    private StrokeStyle(float width, Paint.Cap cap, Paint.Join join) {
        this.width = width;
        this.cap = cap;
        this.join = join;
    }

    public static StrokeStyle fromPaint(Paint paint) {
        return new StrokeStyle(paint.getStrokeWidth(), paint.getStrokeCap(), paint.getStrokeJoin());
    }

    public void apply(Paint paint) {
        paint.setStrokeWidth(width);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        // Set last, so the paint outlines shapes whatever style it had before.
        paint.setStyle(Paint.Style.STROKE);
    }
}
