/*
 * Paints bar rectangles for a series style. drawArea fills the rectangle with the item colour and
 * can stroke an outline over it, while drawAlphaArea paints a shadow copy shifted by the style's
 * shadow offsets. offsetRect does the shift and can pin the edge that sits on the base side, so
 * the shadow extends only away from it. Both methods leave the paint with whatever colour and
 * style they set last.
 */
package a.a.a.a.i.render;

import app.geometry.StrokeStyle;
import chartlib.engine.core.graphics.plot.SeriesStyle;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.veltalix.android.chart.AndroidColor;

public class FillRenderer implements AreaPainter
{
    /**
     * Two verbose log messages used by drawAlphaArea, built once when the class loads.
     */
    private static final String[] logMessages = { decode(""), decode("") };

    // XOR-decodes an obfuscated string literal
    private static String decode(final String encoded) {
        // Uses the same position-keyed XOR as BarRenderer but with its own five keys; the result
        // is interned.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void drawArea(final Canvas canvas, final Paint paint, final SeriesStyle dataSet, final int series, final int item, final RectF rectF, final Side side) {
        // The fill is drawn on every call; the outline is optional and is drawn over it.
        dataSet.getColor(series, item).updatePaint(paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, paint);
        if (dataSet.hasOutline()) {
            final StrokeStyle stroke = dataSet.getStroke(series, item);
            final AndroidColor outlineColor = dataSet.getOutlineColor(series, item);
            // The outline is skipped when the style reports an outline but gives no stroke.
            // Otherwise the same rectangle is drawn again after the stroke and outline colour are
            // applied to the paint.
            if (stroke != null && paint != null) {
                stroke.apply(paint);
                outlineColor.updatePaint(paint);
                canvas.drawRect(rectF, paint);
            }
        }
    }
    
    @Override
    public void drawAlphaArea(final Canvas canvas, final Paint paint, final SeriesStyle dataSet, final int series, final int item, final RectF rectF, final Side side, final boolean fixedBase) {
        Log.v(this.getClass().getName(), FillRenderer.logMessages[0]);
        // A fully transparent item colour means no shadow is drawn, even though the shadow has its
        // own colour.
        if (dataSet.getColor(series, item).getAlpha() == 0) {
            return;
        }
        // The shadow rectangle is a new RectF, and the input rectangle is left untouched.
        final RectF offsetRect = this.offsetRect(rectF, dataSet.getShadowOffsetX(), dataSet.getShadowOffsetY(), side, fixedBase);
        Log.v(this.getClass().getName(), FillRenderer.logMessages[1] + dataSet.getShadowColor().toString());
        dataSet.getShadowColor().updatePaint(paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(offsetRect, paint);
    }
    
    // Shifts the rectangle by (dx, dy); with fixedBase set, the edge on the given side stays in place
    private RectF offsetRect(final RectF rectF, final double dx, final double dy, final Side side, final boolean fixedBase) {
        final int mode = RenderFlags.mode;
        double left = rectF.left;
        double right = rectF.right;
        double top = rectF.top;
        double bottom = rectF.bottom;
        // Worked case for BOTTOM with fixedBase: rect (10, 20, 30, 100) with offset (4, 4) becomes
        // (14, 24, 34, 100), so the bottom edge stays on the base. TOP pins the top edge, LEFT the
        // left edge and RIGHT the right edge, and without fixedBase all four edges move. A side
        // matching none of the four gives an unmoved copy.
        shift: {
            if (side == Side.TOP) {
                left += dx;
                right += dx;
                if (!fixedBase) {
                    top += dy;
                }
                bottom += dy;
                if (mode == 0) {
                    break shift;
                }
            }
            if (side == Side.BOTTOM) {
                left += dx;
                right += dx;
                top += dy;
                if (fixedBase) {
                    break shift;
                }
                bottom += dy;
                if (mode == 0) {
                    break shift;
                }
            }
            if (side == Side.LEFT) {
                if (!fixedBase) {
                    left += dx;
                }
                right += dx;
                top += dy;
                bottom += dy;
                if (mode == 0) {
                    break shift;
                }
            }
            if (side == Side.RIGHT) {
                left += dx;
                if (!fixedBase) {
                    right += dx;
                }
                top += dy;
                bottom += dy;
            }
        }
        return new RectF((float)left, (float)top, (float)right, (float)bottom);
    }
}
