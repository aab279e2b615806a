package layout.border;

import app.ui.core.geom.Size;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A part of a chart that a layout measures, places and then draws in its bounds.
 */
public interface LayoutElement {
    /**
     * Called before setBounds and draw; LayoutContext places children only from its last measure.
     */
    Size measure(Paint font, Constraints constraints);

    void setBounds(RectF bounds);

    RectF getBounds();

    void draw(Canvas canvas, Paint paint);
}
