package app.chart.engine.geometry;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * How a paint composites: its colour filter and transfer mode. A snapshot made with a rule and an
 * alpha scales the alpha of whatever colour the paint is given later; a snapshot saved from a paint
 * puts that paint's settings back.
 */
public class PaintSnapshot {
    /** The rule for source-over compositing. */
    public static final int SRC_OVER = 3;

    /**
     * Either one is null when saved from a paint that has no filter or no transfer mode.
     */
    private final ColorFilter colorFilter;
    private final Xfermode xfermode;

    /**
     * Used only by save. It keeps the paint's own objects.
     */
    private PaintSnapshot(ColorFilter colorFilter, Xfermode xfermode) {
        this.colorFilter = colorFilter;
        this.xfermode = xfermode;
    }

    /**
     * Source-over compositing with every colour's alpha scaled by the given factor.
     *
     * @param rule the compositing rule; only {@link #SRC_OVER} (3) is supported
     * @param alpha the alpha factor, 0 to 1
     */
    public PaintSnapshot(int rule, float alpha) {
        // Scales the alpha channel only and leaves RGB as is. With alpha 0.5, an opaque colour
        // (alpha 255) draws at about 127.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, alpha);
        this.colorFilter = new ColorMatrixColorFilter(matrix);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    }

    /** The colour filter and transfer mode the paint has now. */
    public static PaintSnapshot save(Paint paint) {
        return new PaintSnapshot(paint.getColorFilter(), paint.getXfermode());
    }

    /** Sets the snapshot's colour filter and transfer mode on the paint. */
    public void apply(Paint paint) {
        // Setting null clears the filter or transfer mode. A snapshot saved from a bare paint
        // therefore removes any filter or mode added since.
        paint.setColorFilter(colorFilter);
        paint.setXfermode(xfermode);
    }
}
