/*
 * Lays out and draws the plot's legend items in the rectangle a border layout gives it. measure
 * and draw each ask the plot for its items and size them with the same per-item width and height
 * rules, so what is drawn matches what was measured as long as the items don't change in between.
 * setBounds must come before draw, since draw positions everything from the stored bounds. Each
 * item takes a paint copied from the caller's, so its font and colour never reach the caller's
 * paint or the next item.
 */
package app.geometry;

import app.chart.engine.layout.Side;
import app.ui.core.geom.Size;
import app.ui.core.math.Range;
import chart.engine.core.view.plot.Plot;
import chartkit.lib.core.chart.ChartEntry;
import layout.border.Constraints;
import layout.border.LayoutElement;
import layout.border.SizeMode;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import chartkit.lib.core.chart.Marker;

import java.util.List;

import lib.chart.core.text.TextDrawer;

/**
 * The legend of a chart: the plot's legend items, each a swatch (the item's shape and/or line)
 * and a label, in a row at the top or bottom or in a column at the left or right, centred.
 */
public class LegendTitle implements LayoutElement {
    private static final float PADDING = 4f;
    /**
     * Side of the square swatch slot; an item is a padding, the swatch, two paddings and its
     * label, so a 40-pixel label gives 4 + 14 + 8 + 40 = 66 pixels.
     */
    private static final float SWATCH = 14f;

    private final Plot plot;
    private final RectF bounds = new RectF();
    private AndroidFont itemFont = new AndroidFont("SansSerif", Typeface.NORMAL, 10);
    private AndroidColor itemColor = AndroidColor.black;
    /**
     * Bottom by default, which makes the legend a row.
     */
    private Side position = Side.BOTTOM;

    public LegendTitle(Plot plot) {
        this.plot = plot;
    }

    public void setItemFont(AndroidFont itemFont) {
        this.itemFont = itemFont;
    }

    public void setItemColor(AndroidColor itemColor) {
        this.itemColor = itemColor;
    }

    public Side getPosition() {
        return position;
    }

    public void setPosition(Side position) {
        this.position = position;
    }

    private boolean isRow() {
        return position == Side.TOP || position == Side.BOTTOM;
    }

    private Paint itemPaint(Paint paint, ChartEntry item) {
        // An item's own font and colour win over the legend's when they are not null.
        Paint p = new Paint(paint);
        (item.getLabelFont() != null ? item.getLabelFont() : itemFont).updatePaint(p);
        (item.getLabelColor() != null ? item.getLabelColor() : itemColor).updatePaint(p);
        return p;
    }

    private float itemWidth(Paint p, ChartEntry item) {
        return SWATCH + 3 * PADDING + p.measureText(item.getLabel());
    }

    /** Width and height of all items, each with its padding. */
    private float[] extent(Paint paint, List<ChartEntry> items) {
        float[] size = new float[2];
        for (ChartEntry item : items) {
            Paint p = itemPaint(paint, item);
            float w = itemWidth(p, item);
            // One line of text plus a padding above and below.
            float h = p.getFontSpacing() + 2 * PADDING;
            // A row adds the widths and keeps the tallest height; a column keeps the widest width
            // and adds the heights, so items 66 and 50 wide make a row 116 wide.
            size[0] = isRow() ? size[0] + w : Math.max(size[0], w);
            size[1] = isRow() ? Math.max(size[1], h) : size[1] + h;
        }
        return size;
    }

    private static float fit(float natural, SizeMode mode, float exact, Range range) {
        // EXACT takes the constraint's value, BOUNDED clamps the natural size into the range, and
        // any other mode keeps the natural size; 116 bounded to 0..100 gives 100.
        return mode == SizeMode.EXACT ? exact : mode == SizeMode.BOUNDED ? (float) range.clamp(natural) : natural;
    }

    @Override
    public Size measure(Paint paint, Constraints c) {
        float[] size = extent(paint, plot.getLegendItems());
        return new Size(fit(size[0], c.getWidthMode(), c.getWidth(), c.getWidthRange()), fit(size[1], c.getHeightMode(), c.getHeight(), c.getHeightRange()));
    }

    @Override
    public void setBounds(RectF bounds) {
        // Copied into the legend's own rectangle, so later changes to the caller's rectangle do
        // not move the legend.
        this.bounds.set(bounds);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        List<ChartEntry> items = plot.getLegendItems();
        float[] size = extent(paint, items);
        // A row is centred across the bounds and a column down them; a row 116 wide in bounds 0 to
        // 300 starts at x = 92.
        float x = isRow() ? bounds.centerX() - size[0] / 2 : bounds.left;
        float y = isRow() ? bounds.top : bounds.centerY() - size[1] / 2;
        for (ChartEntry item : items) {
            Paint p = itemPaint(paint, item);
            float h = p.getFontSpacing() + 2 * PADDING;
            // In a row every item is centred on the bounds' middle; in a column each is centred in
            // its own slot.
            float cy = isRow() ? bounds.centerY() : y + h / 2;
            // A fresh paint keeps the swatch's stroke and style settings away from the label's
            // paint.
            drawSwatch(canvas, new Paint(paint), item, x + PADDING + SWATCH / 2, cy);
            TextDrawer.drawString(item.getLabel(), canvas, p, x + SWATCH + 2 * PADDING, cy, Alignment.LEFT, Alignment.CENTER, 0);
            if (isRow()) {
                x += itemWidth(p, item);
            } else {
                y += h;
            }
        }
    }

    private static void drawSwatch(Canvas canvas, Paint paint, ChartEntry item, float cx, float cy) {
        // The line's end points are offsets from the swatch's centre.
        if (item.isLineVisible() && item.getLine() != null) {
            item.getLineColor().updatePaint(paint);
            item.getLineStroke().apply(paint);
            canvas.drawLine(cx + item.getLine().getX1(), cy + item.getLine().getY1(), cx + item.getLine().getX2(), cy + item.getLine().getY2(), paint);
        }
        if (item.isShapeVisible() && item.getShape() != null) {
            // The shape's origin is moved to the swatch's centre.
            Matrix matrix = new Matrix();
            matrix.setTranslate(cx, cy);
            Marker shape = item.getShape().transform(matrix);
            if (item.isShapeFilled()) {
                item.getFillColor().updatePaint(paint);
                paint.setStyle(Paint.Style.FILL);
                shape.draw(canvas, paint);
            }
            // The outline is drawn after the fill so it lies on top of it.
            if (item.isShapeOutlineVisible()) {
                item.getOutlineColor().updatePaint(paint);
                item.getOutlineStroke().apply(paint);
                shape.draw(canvas, paint);
            }
        }
    }
}
