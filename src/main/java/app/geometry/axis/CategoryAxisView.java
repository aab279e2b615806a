/*
 * Lays categories out along one edge of a data area and draws their tick labels. getCategorySize,
 * getCategoryStart and getCategoryMiddle derive each slot from the three margin fractions and the
 * axis length. For example, with length 1000, margins 0.05, 0.05 and 0.2, and four categories,
 * each slot is 1000 × 0.7 / 4 = 175 px with gaps of 200 / 3 ≈ 66.7 px, so category 1 starts 50 +
 * 241.7 = 291.7 px in and category 3 ends 50 px before the far end. reserveSpace and draw share
 * tickLabelExtent, so the axis label is drawn just beyond the rotated tick labels, inside the
 * space that was reserved.
 */
package app.geometry.axis;

import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;

import java.util.List;

import lib.chart.core.text.TextDrawer;

/**
 * The axis of a category plot: it splits its length into equal slots, one a category, after a
 * begin margin and before an end margin, with the category margin shared out between the slots.
 * Margins are fractions of the axis length. Categories run left to right, or top to bottom.
 */
public class CategoryAxisView extends AxisView {
    /**
     * The three margins are fractions of the axis length; if their sum reaches 1, the category
     * size becomes zero or negative.
     */
    private double beginMargin = 0.05;
    private double endMargin = 0.05;
    private double categoryMargin = 0.2;
    private LabelPositions labelPositions = LabelPositions.STANDARD;

    public CategoryAxisView(String label) {
        super(label);
    }

    public double getBeginMargin() {
        return beginMargin;
    }

    public void setBeginMargin(double beginMargin) {
        this.beginMargin = beginMargin;
    }

    public double getEndMargin() {
        return endMargin;
    }

    public void setEndMargin(double endMargin) {
        this.endMargin = endMargin;
    }

    public double getCategoryMargin() {
        return categoryMargin;
    }

    public void setCategoryMargin(double categoryMargin) {
        this.categoryMargin = categoryMargin;
    }

    public LabelPositions getLabelPositions() {
        return labelPositions;
    }

    public void setLabelPositions(LabelPositions labelPositions) {
        this.labelPositions = labelPositions;
    }

    private static double length(RectF area, Side side) {
        return isVertical(side) ? area.height() : area.width();
    }

    public double getCategorySize(int count, RectF area, Side side) {
        // With a single category there is no gap, so the category margin is not taken from its
        // slot.
        double gaps = count > 1 ? categoryMargin : 0;
        return length(area, side) * (1 - beginMargin - endMargin - gaps) / count;
    }

    public double getCategoryStart(int category, int count, RectF area, Side side) {
        // The whole category margin is split evenly between the count - 1 gaps between slots.
        double gap = count > 1 ? length(area, side) * categoryMargin / (count - 1) : 0;
        double start = isVertical(side) ? area.top : area.left;
        return start + length(area, side) * beginMargin + category * (getCategorySize(count, area, side) + gap);
    }

    public double getCategoryMiddle(int category, int count, RectF area, Side side) {
        return getCategoryStart(category, count, area, side) + getCategorySize(count, area, side) / 2;
    }

    /** How far the rotated tick labels reach out from the axis. */
    private float tickLabelExtent(Paint p, List<Comparable> categories, Side side) {
        if (!isTickLabelsVisible()) {
            return 0f;
        }
        // Each label is treated as a w by h box turned by the angle. Its reach across a horizontal
        // axis is w·|sin| + h·|cos|: at 0° that is h, and at 90° it is w. A vertical axis swaps
        // sin and cos, giving w at 0°.
        double angle = Math.toRadians(labelPositions.getAngle());
        double sin = Math.abs(Math.sin(angle));
        double cos = Math.abs(Math.cos(angle));
        float extent = 0f;
        for (Comparable category : categories) {
            float w = p.measureText(String.valueOf(category));
            float h = p.getFontSpacing();
            extent = (float) Math.max(extent, isVertical(side) ? w * cos + h * sin : w * sin + h * cos);
        }
        return extent;
    }

    public float reserveSpace(Paint paint, List<Comparable> categories, Side side) {
        // labelSpace already adds its own GAP, so the total is 3 × GAP + extent + label font
        // spacing. That matches the label drawn at distance 3 × GAP + extent with the label's
        // height extending outward from there.
        return 2 * GAP + tickLabelExtent(tickPaint(paint), categories, side) + labelSpace(paint);
    }

    public void draw(Canvas canvas, Paint paint, RectF area, Side side, List<Comparable> categories) {
        drawAxisLine(canvas, paint, area, side);
        Paint p = tickPaint(paint);
        double angle = labelPositions.getAngle();
        if (isTickLabelsVisible()) {
            for (int i = 0; i < categories.size(); i++) {
                float at = (float) getCategoryMiddle(i, categories.size(), area, side);
                String text = String.valueOf(categories.get(i));
                if (isVertical(side)) {
                    // On a side axis, labels sit GAP outside the edge and are aligned toward the
                    // data area.
                    float x = side == Side.LEFT ? area.left - GAP : area.right + GAP;
                    Alignment h = side == Side.LEFT ? Alignment.RIGHT : Alignment.LEFT;
                    TextDrawer.drawString(text, canvas, p, x, at, h, Alignment.CENTER, angle);
                } else {
                    float y = side == Side.BOTTOM ? area.bottom + GAP : area.top - GAP;
                    // Unrotated labels are centred on their tick, hanging below a bottom axis or
                    // standing above a top one.
                    if (angle == 0) {
                        TextDrawer.drawString(text, canvas, p, at, y, Alignment.CENTER, side == Side.BOTTOM ? Alignment.TOP : Alignment.BOTTOM, 0);
                    } else {
                        // upward labels end at their tick, downward ones start there
                        Alignment h = (angle < 0) == (side == Side.BOTTOM) ? Alignment.RIGHT : Alignment.LEFT;
                        TextDrawer.drawString(text, canvas, p, at, y, h, Alignment.CENTER, angle);
                    }
                }
            }
        }
        // The distance uses the same extent as reserveSpace, so the label sits in the space
        // reserved for it.
        drawLabel(canvas, paint, area, side, 3 * GAP + tickLabelExtent(p, categories, side));
    }
}
