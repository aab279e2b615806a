package app.geometry;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * Rotates a canvas about a pivot in pixels; revert undoes the same rotation.
 */
public class CanvasRotation {
    /**
     * Positive degrees turn clockwise on screen.
     */
    public static void apply(Canvas canvas, float degrees, PointF pivot) {
        canvas.rotate(degrees, pivot.x, pivot.y);
    }

    /**
     * Undoes apply only when given the same degrees and pivot, with no other transform in between.
     */
    public static void revert(Canvas canvas, float degrees, PointF pivot) {
        canvas.rotate(-degrees, pivot.x, pivot.y);
    }
}
