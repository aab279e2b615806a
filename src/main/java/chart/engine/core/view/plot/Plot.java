package chart.engine.core.view.plot;

import app.geometry.state.RectState;
import app.ui.core.geom.Size;
import app.ui.core.math.Range;
import chartkit.lib.core.chart.ChartEntry;
import layout.border.Constraints;
import layout.border.LayoutElement;
import layout.border.SizeMode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import java.util.List;

/**
 * The part of a chart that shows the data: it takes all the room a layout gives it, fills its
 * data area with a background colour and may outline it.
 */
public abstract class Plot implements LayoutElement {
    /**
     * The margin comes off the top, left and bottom once, and off the right twice, by
     * insideMargin.
     */
    private static final float MARGIN = 8f;

    private final RectF bounds = new RectF();
    private AndroidColor backgroundColor = AndroidColor.white;
    private boolean outlineVisible = true;

    public void setBackgroundColor(AndroidColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOutlineVisible(boolean outlineVisible) {
        this.outlineVisible = outlineVisible;
    }

    /** The items the legend shows for this plot. */
    public abstract List<ChartEntry> getLegendItems();

    /**
     * EXACT gives the exact value, BOUNDED the range's maximum, and anything else 0. BOUNDED needs
     * a non-null range; with a range of 0 to 400 it measures 400.
     */
    private static float take(SizeMode mode, float exact, Range range) {
        return mode == SizeMode.EXACT ? exact : mode == SizeMode.BOUNDED ? (float) range.getMax() : 0f;
    }

    @Override
    public Size measure(Paint font, Constraints c) {
        // The font is not read; the plot asks for all the room it is offered.
        return new Size(take(c.getWidthMode(), c.getWidth(), c.getWidthRange()), take(c.getHeightMode(), c.getHeight(), c.getHeightRange()));
    }

    @Override
    public void setBounds(RectF bounds) {
        // Copied into the plot's own rect, so later changes to the caller's rect do not move the
        // plot.
        this.bounds.set(bounds);
    }

    @Override
    public RectF getBounds() {
        // This is the live rect, not a copy, so writing to it moves the plot.
        return bounds;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With no anchor and no state, no item is picked and no data area is recorded.
        draw(canvas, paint, bounds, null, null);
    }

    /**
     * Draws the plot in the area. An anchor point, when given, picks the item nearest to it; the
     * state, when given, records the data area.
     */
    public abstract void draw(Canvas canvas, Paint paint, RectF area, PointF anchor, RectState state);

    /** The area less the plot's margin, where the data area and its axes go. */
    protected static RectF insideMargin(RectF area) {
        // For an area 0,0 to 300,300 this gives 8,8 to 284,292.
        return new RectF(area.left + MARGIN, area.top + MARGIN, area.right - 2 * MARGIN, area.bottom - MARGIN);
    }

    /**
     * Takes the axes' space off the area: the domain axis' at the bottom when vertical, else at the
     * left, and the value axis' at the other. The state, when given, records the data area left.
     */
    protected static void takeAxisSpace(RectF dataArea, boolean vertical, float domainSpace, float valueSpace, RectState state) {
        // Changes dataArea in place. When vertical, with valueSpace 40 and domainSpace 20, left
        // moves right by 40 and bottom moves up by 20; horizontal swaps the two.
        dataArea.left += vertical ? valueSpace : domainSpace;
        dataArea.bottom -= vertical ? domainSpace : valueSpace;
        if (state != null) {
            state.setDataArea(dataArea);
        }
    }

    protected void drawBackground(Canvas canvas, Paint paint, RectF dataArea) {
        if (backgroundColor != null) {
            // The paint keeps this colour and the FILL style afterwards; nothing here restores
            // them.
            backgroundColor.updatePaint(paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(dataArea, paint);
        }
    }

    protected void drawOutline(Canvas canvas, Paint paint, RectF dataArea) {
        if (outlineVisible) {
            AndroidColor.gray.updatePaint(paint);
            paint.setStrokeWidth(1f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(dataArea, paint);
        }
    }

    /** Draws a line of the given colour across or along the data area, at a pixel. */
    protected static void drawGridline(Canvas canvas, Paint paint, RectF dataArea, boolean vertical, float at, AndroidColor color) {
        color.updatePaint(paint);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
        if (vertical) {
            canvas.drawLine(at, dataArea.top, at, dataArea.bottom, paint);
        } else {
            canvas.drawLine(dataArea.left, at, dataArea.right, at, paint);
        }
    }
}
