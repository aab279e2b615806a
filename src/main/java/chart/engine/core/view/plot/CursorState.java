package chart.engine.core.view.plot;

import android.graphics.PointF;

/**
 * Keeps the drawn item nearest to an anchor point; without an anchor it keeps none.
 */
public class CursorState {
    private final PointF anchor;
    private double distance = Double.POSITIVE_INFINITY;
    private float pixelX;
    private float pixelY;

    public CursorState(PointF anchor) {
        this.anchor = anchor;
    }

    /** Offers an item drawn at pixel (px, py). */
    public void update(double px, double py) {
        // Without an anchor, or for a NaN pixel such as a gap, nothing is kept.
        if (anchor == null || Double.isNaN(px) || Double.isNaN(py)) {
            return;
        }
        double d = Math.hypot(px - anchor.x, py - anchor.y);
        // Only a strictly nearer item replaces the kept one, so on a tie the first item offered
        // stays.
        if (d < distance) {
            distance = d;
            pixelX = (float) px;
            pixelY = (float) py;
        }
    }

    public boolean hasItem() {
        return distance != Double.POSITIVE_INFINITY;
    }

    public float getPixelX() {
        return pixelX;
    }

    public float getPixelY() {
        return pixelY;
    }
}
