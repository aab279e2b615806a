/*
 * Measures and draws one line of text inside bounds assigned by a layout. measure returns a zero
 * size for null or empty text; otherwise it returns the text's width and font spacing, each with
 * PADDING added on both sides. setBounds copies the rectangle it is given, and draw reads that
 * copy, so setBounds must run before draw or the text lands in an empty rectangle at the origin.
 * Both methods work on a copy of the caller's paint carrying this title's font and colour.
 */
package app.geometry;

import app.ui.core.geom.Size;
import layout.border.Constraints;
import layout.border.LayoutElement;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import lib.chart.core.text.TextDrawer;

/**
 * A line of text in a chart, such as its title: it measures to the text with a small padding and
 * draws the text at the left, centre or right of its bounds.
 */
public class TextTitle implements LayoutElement {
    private static final float PADDING = 4f;

    /**
     * Copied into rather than replaced, so later changes to the caller's rectangle do not move the
     * title; getBounds hands out this same object.
     */
    private final RectF bounds = new RectF();
    private String text;
    private AndroidFont font;
    private AndroidColor color = AndroidColor.black;
    private Alignment alignment = Alignment.CENTER;

    public TextTitle(String text, AndroidFont font) {
        this.text = text;
        this.font = font;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFont(AndroidFont font) {
        this.font = font;
    }

    public void setColor(AndroidColor color) {
        this.color = color;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    private boolean isEmpty() {
        return text == null || text.length() == 0;
    }

    private Paint textPaint(Paint paint) {
        // A copy, so the caller's paint keeps its own font and colour.
        Paint p = new Paint(paint);
        font.updatePaint(p);
        AndroidColor.paint(color, p);
        return p;
    }

    /** The text's own size and padding; nothing for no text. */
    @Override
    public Size measure(Paint paint, Constraints constraints) {
        if (isEmpty()) {
            return new Size(0, 0);
        }
        Paint p = textPaint(paint);
        // Example: text 100 px wide with a font spacing of 14 measures 108 by 22.
        return new Size(p.measureText(text) + 2 * PADDING, p.getFontSpacing() + 2 * PADDING);
    }

    @Override
    public void setBounds(RectF bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (isEmpty()) {
            return;
        }
        // LEFT and RIGHT anchor at the padded inner edge; any other alignment falls back to the
        // centre, and the text is always centred vertically.
        float x = alignment == Alignment.LEFT ? bounds.left + PADDING : alignment == Alignment.RIGHT ? bounds.right - PADDING : bounds.centerX();
        Alignment anchor = alignment == Alignment.LEFT || alignment == Alignment.RIGHT ? alignment : Alignment.CENTER;
        TextDrawer.drawString(text, canvas, textPaint(paint), x, bounds.centerY(), anchor, Alignment.CENTER, 0);
    }
}
