package lib.chart.core.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.veltalix.android.chart.Alignment;

/**
 * Draws a line of text anchored at a point, optionally rotated about it.
 */
public class TextDrawer {

    /**
     * The anchors say which part of the text sits on (x, y): LEFT, CENTER or RIGHT across, TOP,
     * CENTER or BOTTOM up and down. The rotation is in degrees, clockwise, about (x, y).
     */
    public static void drawString(String text, Canvas canvas, Paint paint, float x, float y, Alignment hAnchor, Alignment vAnchor, double rotation) {
        if (text == null || text.length() == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float dx = hAnchor == Alignment.RIGHT ? -width : hAnchor == Alignment.CENTER ? -width / 2f : 0f;
        // Font ascent is negative and descent positive. With ascent -10 and descent 3, TOP moves
        // down 10, BOTTOM moves up 3 and CENTER moves down 3.5.
        float dy = vAnchor == Alignment.TOP ? -fm.ascent : vAnchor == Alignment.BOTTOM ? -fm.descent : -(fm.ascent + fm.descent) / 2f;
        Paint.Style style = paint.getStyle();
        // FILL is set so a stroked paint does not draw outlined text; the caller's style is
        // restored below.
        paint.setStyle(Paint.Style.FILL);
        int saved = canvas.save();
        canvas.rotate((float) rotation, x, y);
        canvas.drawText(text, x + dx, y + dy, paint);
        canvas.restoreToCount(saved);
        paint.setStyle(style);
    }
}
