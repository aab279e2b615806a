/*
 * Keeps one mutable rectangle and a RectState bound to this holder; reset zeroes the rectangle and
 * builds a fresh state.
 */
package app.geometry;

import android.graphics.RectF;

import app.geometry.state.RectState;

public class RectHolder {
    private transient RectF rect = new RectF();
    private RectState state = new RectState(this);

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        // Copies the values into the held instance, so references returned by getRect stay
        // current.
        this.rect.set(rect);
    }

    public void reset() {
        rect.set(0,0,0,0);
        state = new RectState(this);

    }

    public RectState getState() {
        return state;
    }
}
