package app.geometry.state;

import app.geometry.RectHolder;

/**
 * Drawing state of one chart draw, owned by the RectHolder the caller passed in.
 */
public class RectState {
    private final RectHolder owner;

    public RectState(RectHolder owner) {
        this.owner = owner;
    }
}
