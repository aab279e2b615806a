/*
 * Holds a line segment's two end points, set from floats or doubles, tests whether the segment
 * touches a rectangle, and strokes it onto a canvas.
 */
package app.geometry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A straight line between two points, in pixels.
 */
public class LineSegment {
    /**
     * Kept as floats; the double setter casts each value and drops the extra precision.
     */
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    public LineSegment() {
    }

    public LineSegment(double x1, double y1, double x2, double y2) {
        set(x1, y1, x2, y2);
    }

    public void set(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public void set(double x1, double y1, double x2, double y2) {
        set((float) x1, (float) y1, (float) x2, (float) y2);
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    /**
     * Whether any part of the segment lies inside the rectangle (edges included).
     */
    public boolean intersects(RectF r) {
        // Liang-Barsky clipping of the segment against the rectangle
        double t0 = 0, t1 = 1;
        double dx = x2 - x1, dy = y2 - y1;
        double[] p = { -dx, dx, -dy, dy };
        double[] q = { x1 - r.left, r.right - x1, y1 - r.top, r.bottom - y1 };
        for (int i = 0; i < 4; i++) {
            // A zero step means the segment runs parallel to this edge, so it misses the rectangle
            // whenever its start lies outside that edge.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                // t is where the line crosses this edge: an entering edge raises the start t0 and
                // a leaving edge lowers the end t1. For (0,0)-(10,0) and a rectangle from x 5 to
                // 20, y -1 to 1, t0 becomes 0.5 and t1 stays 1, so they overlap.
                double t = q[i] / p[i];
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
                // Once the part inside every edge is empty, no later edge can bring it back.
                if (t0 > t1) {
                    return false;
                }
            }
        }
        // A zero-length segment ends here only when its point lies inside the rectangle or on its
        // edges.
        return true;
    }

    public void draw(Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, paint);
        // The caller's fill style is put back after the line is drawn.
        paint.setStyle(style);
    }
}
