package app.geometry.axis;

import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import lib.chart.core.text.TextDrawer;

/**
 * What every axis has: a label (its title) with font and colour, an axis line and tick labels
 * that can be hidden.
 */
public abstract class AxisView {
    /** Length of a tick mark and the gap between the parts of an axis, in pixels. */
    protected static final float GAP = 4f;

    /**
     * A null or empty label takes no space and is never drawn.
     */
    private String label;
    private AndroidFont labelFont = new AndroidFont("SansSerif", Typeface.NORMAL, 12);
    private AndroidColor labelColor = AndroidColor.black;
    private AndroidFont tickLabelFont = new AndroidFont("SansSerif", Typeface.NORMAL, 10);
    private AndroidColor tickLabelColor = AndroidColor.darkGray;
    private boolean axisLineVisible = true;
    private boolean tickLabelsVisible = true;

    protected AxisView(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AndroidFont getLabelFont() {
        return labelFont;
    }

    public void setLabelFont(AndroidFont labelFont) {
        this.labelFont = labelFont;
    }

    public AndroidColor getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(AndroidColor labelColor) {
        this.labelColor = labelColor;
    }

    public void setAxisLineVisible(boolean axisLineVisible) {
        this.axisLineVisible = axisLineVisible;
    }

    public boolean isTickLabelsVisible() {
        return tickLabelsVisible;
    }

    public void setTickLabelsVisible(boolean tickLabelsVisible) {
        this.tickLabelsVisible = tickLabelsVisible;
    }

    /** A copy of the paint set up for tick labels. */
    protected Paint tickPaint(Paint paint) {
        Paint p = new Paint(paint);
        tickLabelFont.updatePaint(p);
        tickLabelColor.updatePaint(p);
        return p;
    }

    private Paint labelPaint(Paint paint) {
        Paint p = new Paint(paint);
        // With a null label font, the copy keeps the font of the paint passed in.
        if (labelFont != null) {
            labelFont.updatePaint(p);
        }
        AndroidColor.paint(labelColor, p);
        return p;
    }

    protected static boolean isVertical(Side side) {
        return side == Side.LEFT || side == Side.RIGHT;
    }

    /** Space the label takes across the axis. */
    protected float labelSpace(Paint paint) {
        // The label's font spacing plus one GAP; a spacing of 14 gives 18.
        return label == null || label.length() == 0 ? 0f : labelPaint(paint).getFontSpacing() + GAP;
    }

    /** Draws the axis line along the data area's edge on the given side. */
    protected void drawAxisLine(Canvas canvas, Paint paint, RectF area, Side side) {
        if (!axisLineVisible) {
            return;
        }
        // A copy, so the gray colour, width and stroke style stay off the caller's paint.
        Paint p = new Paint(paint);
        AndroidColor.gray.updatePaint(p);
        p.setStrokeWidth(1f);
        p.setStyle(Paint.Style.STROKE);
        // Only RIGHT takes the right edge and only TOP the top edge; the other sides fall to the
        // left and bottom edges.
        float x = side == Side.RIGHT ? area.right : area.left;
        float y = side == Side.TOP ? area.top : area.bottom;
        if (isVertical(side)) {
            canvas.drawLine(x, area.top, x, area.bottom, p);
        } else {
            canvas.drawLine(area.left, y, area.right, y, p);
        }
    }

    /** Draws the label centred along the axis, at the given distance outside the data area. */
    protected void drawLabel(Canvas canvas, Paint paint, RectF area, Side side, float distance) {
        // Zero space means the label is null or empty.
        if (labelSpace(paint) == 0f) {
            return;
        }
        Paint p = labelPaint(paint);
        // Side labels are turned, -90 degrees on the left and 90 on the right. Each label is
        // anchored by the edge facing the data area.
        if (side == Side.LEFT) {
            TextDrawer.drawString(label, canvas, p, area.left - distance, area.centerY(), Alignment.CENTER, Alignment.BOTTOM, -90);
        } else if (side == Side.RIGHT) {
            TextDrawer.drawString(label, canvas, p, area.right + distance, area.centerY(), Alignment.CENTER, Alignment.BOTTOM, 90);
        } else if (side == Side.TOP) {
            TextDrawer.drawString(label, canvas, p, area.centerX(), area.top - distance, Alignment.CENTER, Alignment.BOTTOM, 0);
        } else {
            TextDrawer.drawString(label, canvas, p, area.centerX(), area.bottom + distance, Alignment.CENTER, Alignment.TOP, 0);
        }
    }
}
