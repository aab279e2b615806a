package app.geometry.state;

import android.graphics.RectF;

import app.geometry.RectHolder;

/**
 * Drawing state of one chart draw, owned by the RectHolder the caller passed in: the plot records
 * its data area here.
 */
public class RectState {
    private final RectHolder owner;
    private final RectF dataArea = new RectF();

    public RectState(RectHolder owner) {
        this.owner = owner;
    }

    public RectF getDataArea() {
        return dataArea;
    }

    public void setDataArea(RectF area) {
        // Copies the values, so later changes to the caller's rectangle do not reach this one.
        dataArea.set(area);
    }
}
