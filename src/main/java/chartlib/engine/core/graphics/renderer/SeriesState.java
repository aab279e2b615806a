package chartlib.engine.core.graphics.renderer;

import app.geometry.state.RectState;

/**
 * Base of a renderer's state for one draw.
 */
public class SeriesState {
    private final RectState info;

    public SeriesState(RectState info) {
        // The state is kept by reference, as given, and is not copied.
        this.info = info;
    }
}
