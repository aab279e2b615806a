package app.geometry.axis;

import app.chart.engine.layout.Side;
import app.ui.core.math.Range;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;

import java.util.List;

import lib.chart.core.text.TextDrawer;

/**
 * An axis of values: maps a value in its range to a pixel along a data area's edge, and draws its
 * line, tick marks, tick labels and label. The range follows the data unless one is set.
 */
public abstract class ValueAxisView extends AxisView {
    private static final double MARGIN = 0.05;

    /**
     * Used until a range is set or the data adjusts it.
     */
    private Range range = new Range(0, 1);
    private boolean autoRange = true;

    protected ValueAxisView(String label) {
        super(label);
    }

    /** Fixes the range: the data no longer changes it. */
    public void setRange(Range range) {
        // Turns auto range off; setAutoRange(true) lets the data change it again.
        this.range = range;
        this.autoRange = false;
    }

    public void setAutoRange(boolean autoRange) {
        this.autoRange = autoRange;
    }

    public double getLowerBound() {
        return range.getMin();
    }

    public double getUpperBound() {
        return range.getMax();
    }

    /**
     * Takes the data's range with a margin of 5% of its length on each side; a bound at zero stays
     * at zero so that bars start on the axis. A single value gets a range around it.
     */
    public void autoAdjustRange(Range data) {
        if (!autoRange || data == null) {
            return;
        }
        double lower = data.getMin();
        double upper = data.getMax();
        double length = upper - lower;
        // A zero or negative length gets 10% of the value each way, or 0.5 each way around zero.
        // For example, 50 gives 45..55.
        if (length <= 0) {
            double half = lower == 0 ? 0.5 : Math.abs(lower) * 0.1;
            range = new Range(lower - half, upper + half);
            return;
        }
        // Data of 0..200 gives 0..210; data of 20..120 gives 15..125.
        range = new Range(lower == 0 ? 0 : lower - length * MARGIN, upper == 0 ? 0 : upper + length * MARGIN);
    }

    /** The pixel of a value along the area's edge on the given side: upward for LEFT and RIGHT. */
    public double valueToCoordinate(double value, RectF area, Side side) {
        // The lower bound maps to the left or bottom edge and the upper bound to the right or top;
        // values outside the range land outside the area.
        double fraction = (value - getLowerBound()) / (getUpperBound() - getLowerBound());
        if (isVertical(side)) {
            // Screen y grows downward, so vertical axes count up from the bottom edge.
            return area.bottom - fraction * area.height();
        }
        return area.left + fraction * area.width();
    }

    /** The tick values inside the range for an axis along the area's edge. */
    public abstract List<Double> refreshTicks(RectF area, Side side);

    public abstract String formatTick(double value);

    private float tickLabelExtent(Paint paint, RectF area, Side side) {
        if (!isTickLabelsVisible()) {
            return 0f;
        }
        Paint p = tickPaint(paint);
        if (!isVertical(side)) {
            // Labels beside a horizontal axis reach one line of text; beside a vertical axis they
            // reach the widest label.
            return p.getFontSpacing();
        }
        float width = 0f;
        for (double tick : refreshTicks(area, side)) {
            width = Math.max(width, p.measureText(formatTick(tick)));
        }
        return width;
    }

    /** Space the axis takes outside the data area. */
    public float reserveSpace(Paint paint, RectF area, Side side) {
        // Ticks GAP long, a GAP before their labels, the labels, then the axis label.
        return 2 * GAP + tickLabelExtent(paint, area, side) + labelSpace(paint);
    }

    public void draw(Canvas canvas, Paint paint, RectF area, Side side) {
        drawAxisLine(canvas, paint, area, side);
        if (isTickLabelsVisible()) {
            Paint p = tickPaint(paint);
            for (double tick : refreshTicks(area, side)) {
                float at = (float) valueToCoordinate(tick, area, side);
                String text = formatTick(tick);
                if (side == Side.LEFT) {
                    canvas.drawLine(area.left - GAP, at, area.left, at, p);
                    // Tick marks run GAP outward from the edge, and labels start at 2 * GAP.
                    TextDrawer.drawString(text, canvas, p, area.left - 2 * GAP, at, Alignment.RIGHT, Alignment.CENTER, 0);
                } else if (side == Side.RIGHT) {
                    canvas.drawLine(area.right, at, area.right + GAP, at, p);
                    TextDrawer.drawString(text, canvas, p, area.right + 2 * GAP, at, Alignment.LEFT, Alignment.CENTER, 0);
                } else if (side == Side.TOP) {
                    canvas.drawLine(at, area.top - GAP, at, area.top, p);
                    TextDrawer.drawString(text, canvas, p, at, area.top - 2 * GAP, Alignment.CENTER, Alignment.BOTTOM, 0);
                } else {
                    canvas.drawLine(at, area.bottom, at, area.bottom + GAP, p);
                    TextDrawer.drawString(text, canvas, p, at, area.bottom + 2 * GAP, Alignment.CENTER, Alignment.TOP, 0);
                }
            }
        }
        // Uses the same distance that reserveSpace allows for, so the label lies outside the tick
        // labels.
        drawLabel(canvas, paint, area, side, 3 * GAP + tickLabelExtent(paint, area, side));
    }
}
