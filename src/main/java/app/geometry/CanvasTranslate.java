package app.geometry;

import android.graphics.Canvas;

/**
 * Moves a canvas origin; revert undoes the same move.
 */
public class CanvasTranslate {
    public static void apply(Canvas canvas, float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public static void revert(Canvas canvas, float dx, float dy) {
        canvas.translate(-dx, -dy);
    }
}
