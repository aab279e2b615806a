package app.geometry;

import android.graphics.Canvas;

/**
 * Scales a canvas; revert undoes the same scale.
 */
public class CanvasScale {
    public static void apply(Canvas canvas, float sx, float sy) {
        canvas.scale(sx, sy);
    }

    public static void revert(Canvas canvas, float sx, float sy) {
        canvas.scale(1f / sx, 1f / sy);
    }
}
