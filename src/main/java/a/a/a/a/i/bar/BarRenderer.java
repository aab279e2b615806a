/*
 * Draws each OHLC item as a candlestick. Wicks run from the high and low to a body that spans open
 * and close, the body is filled with a rising or falling colour and then stroked, and a
 * translucent volume bar can sit behind it. createState turns timeSpan into pixels and, when the
 * fill is shown, finds the largest volume in the data. draw reads both of those fields, so
 * createState has to run before the draw calls of a pass. Bar width is either the fixed barWidth
 * or is derived per item from the style, the gap, widthFactor and that pixel span, and setters
 * report changes through notifyChanged.
 */
package a.a.a.a.i.bar;

import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.data.series.LineData;
import chartlib.engine.core.data.series.OhlcData;
import app.geometry.LineSegment;
import app.chart.engine.geometry.PaintSnapshot;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CartesianPlot;
import app.geometry.state.RectState;
import chart.engine.core.view.plot.CursorState;
import app.geometry.plot.StepDirection;
import chartlib.engine.core.graphics.style.DefaultRenderStyle;
import lib.chart.core.graphics.label.LabelProvider;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

public class BarRenderer extends ChartRenderer implements ChartDataProvider
{
    /**
     * Style values pick how draw derives the slot width when barWidth is not positive. SOLID
     * divides the plot by the item count, STACKED uses the smallest pixel distance between
     * neighbouring items, and GROUPED uses the item's own start-to-end interval. Any other value
     * gives a zero slot.
     */
    public static final int STYLE_SOLID = 0;
    public static final int STYLE_STACKED = 1;
    public static final int STYLE_GROUPED = 2;
    private int style;
    /**
     * A positive value is used as is, in pixels, for both the volume bar and the body. Zero or
     * less, such as the default -1, makes draw derive the width instead.
     */
    private double barWidth;
    /**
     * Share of the slot, after the gap is removed, that goes to the bar; the default is about
     * 0.64.
     */
    private double widthFactor;
    /**
     * Pixels taken off each side of the slot before widthFactor applies.
     */
    private double gap;
    /**
     * Span in domain-axis units; its pixel width, measured from the axis lower bound, caps any
     * derived width.
     */
    private double timeSpan;
    /**
     * Written by createState and read by draw for every item.
     */
    private double timeSpanPixels;
    private boolean showFill;
    private transient AndroidColor fillColor;
    private transient AndroidColor positiveColor;
    private transient AndroidColor negativeColor;
    /**
     * Largest volume seen by createState. It is reset to 0 first, so it never goes below 0, and
     * draw divides each volume by it.
     */
    private transient double maxValue;
    private boolean showOutline;
    /**
     * Message of the IllegalArgumentException thrown by setFillColor, built once when the class
     * loads.
     */
    private static final String invalidArgumentMessage = decode("");

    // XOR-decodes an obfuscated string literal
    private static String decode(final String encoded) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so the
        // mask repeats every five characters. Applying the same mask twice gives the input back,
        // and the result is interned.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public BarRenderer() {
        // A width of -1 makes draw derive bar widths from the style.
        this(-1.0);
    }
    
    public BarRenderer(final double barWidth) {
        this(barWidth, true, new DefaultRenderStyle());
    }
    
    public BarRenderer(final double barWidth, final boolean showFill, final LabelProvider renderStyle) {
        // Defaults are solid style, no gap, a gray volume fill, green rising and red falling
        // bodies, and no outline; renderStyle goes to setLabelStyle.
        this.style = STYLE_SOLID;
        this.widthFactor = 0.6428571428571429;
        this.gap = 0.0;
        this.timeSpan = 7.2E7;
        this.setLabelStyle(renderStyle);
        this.barWidth = barWidth;
        this.showFill = showFill;
        this.fillColor = AndroidColor.gray;
        this.positiveColor = AndroidColor.green;
        this.negativeColor = AndroidColor.red;
        this.showOutline = false;
    }
    
    public double getBarWidth() {
        return this.barWidth;
    }
    
    /**
     * Like most setters here, this notifies listeners only when the value actually changes.
     */
    public void setBarWidth(final double barWidth) {
        if (barWidth != this.barWidth) {
            this.barWidth = barWidth;
            this.notifyChanged();
        }
    }
    
    public double getTimeSpan() {
        return this.timeSpan;
    }
    
    /**
     * Notifies even when the value is unchanged. draw sees the new span only after the next
     * createState recomputes timeSpanPixels.
     */
    public void setTimeSpan(final double timeSpan) {
        this.timeSpan = timeSpan;
        this.notifyChanged();
    }
    
    public int getStyle() {
        return this.style;
    }
    
    public void setStyle(final int style) {
        if (this.style != style) {
            this.style = style;
            this.notifyChanged();
        }
    }
    
    public double getWidthFactor() {
        return this.widthFactor;
    }
    
    public void setWidthFactor(final double widthFactor) {
        if (this.widthFactor != widthFactor) {
            this.widthFactor = widthFactor;
            this.notifyChanged();
        }
    }
    
    public double getGap() {
        return this.gap;
    }
    
    public void setGap(final double gap) {
        if (this.gap != gap) {
            this.gap = gap;
            this.notifyChanged();
        }
    }
    
    public AndroidColor getPositiveColor() {
        return this.positiveColor;
    }
    
    /**
     * Null is allowed; draw then paints rising bodies with the item colour.
     */
    public void setPositiveColor(final AndroidColor positiveColor) {
        this.positiveColor = positiveColor;
        this.notifyChanged();
    }
    
    public AndroidColor getNegativeColor() {
        return this.negativeColor;
    }
    
    /**
     * Null makes falling and flat bodies use the item colour.
     */
    public void setNegativeColor(final AndroidColor negativeColor) {
        this.negativeColor = negativeColor;
        this.notifyChanged();
    }
    
    public boolean getShowFill() {
        return this.showFill;
    }
    
    public void setShowFill(final boolean showFill) {
        if (this.showFill != showFill) {
            this.showFill = showFill;
            this.notifyChanged();
        }
    }
    
    public AndroidColor getFillColor() {
        return this.fillColor;
    }
    
    public void setFillColor(final AndroidColor fillColor) {
        // Null is refused because draw calls updatePaint on this colour whenever the fill is
        // shown.
        if (fillColor == null) {
            throw new IllegalArgumentException(BarRenderer.invalidArgumentMessage);
        }
        this.fillColor = fillColor;
        this.notifyChanged();
    }
    
    public boolean isShowOutline() {
        return this.showOutline;
    }
    
    public void setShowOutline(final boolean showOutline) {
        if (this.showOutline != showOutline) {
            this.showOutline = showOutline;
            this.notifyChanged();
        }
    }
    
    @Override
    public Range getRangeEnd(final ChartData chartData) {
        return this.computeRangeEnd(chartData, true);
    }
    
    @Override
    public ElementBounds createState(final Canvas canvas, final Paint paint, final RectF rectF, final CartesianPlot plot, final ChartData chartData, final RectState info) {
        final boolean flag = ChartRenderer.loopOnce;
        final ValueAxisView domainAxis = plot.getDomainAxis();
        final double lowerBound = domainAxis.getLowerBound();
        final double upperBound = lowerBound + this.timeSpan;
        final Side domainSide = plot.getXAxis();
        // Mapping both ends of the span and taking the absolute difference gives a positive pixel
        // width whichever way the axis runs.
        final double lowerPixel = domainAxis.valueToCoordinate(lowerBound, rectF, domainSide);
        this.timeSpanPixels = Math.abs(domainAxis.valueToCoordinate(upperBound, rectF, domainSide) - lowerPixel);
        if (this.showFill) {
            // The fill path assumes OHLC data; any other ChartData fails here with a
            // ClassCastException.
            final OhlcData ohlc = (OhlcData)chartData;
            // Scans every series and entry so that all volume bars share one scale; if all volumes
            // are zero or negative, maxValue stays at 0.
            this.maxValue = 0.0;
            for (int i = 0; i < ohlc.getCount(); ++i) {
                for (int j = 0; j < ohlc.getEntryCount(i); ++j) {
                    final double volume = ohlc.getVolume(i, j);
                    if (volume > this.maxValue) {
                        this.maxValue = volume;
                    }
                    if (flag) {
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        return new ElementBounds(info);
    }
    
    @Override
    public void draw(final Canvas canvas, final Paint paint, final ElementBounds elementBounds, final RectF rectF, final RectState info, final CartesianPlot plot, final ValueAxisView domainAxis, final ValueAxisView rangeAxis, final ChartData chartData, final int series, final int item, final CursorState cursor, final int layer) {
        // Each labeled block below leaves early through break when this shared flag is clear; the
        // comments describe that path.
        final boolean flag = ChartRenderer.loopOnce;
        final StepDirection orientation = plot.getDirection();
        boolean horizontal;
        resolveOrientation: {
            // Only HORIZONTAL and VERTICAL plots are drawn, and any other direction returns before
            // touching the canvas. Horizontal plots put the domain on the vertical pixel axis and
            // the range on the horizontal one.
            if (orientation == StepDirection.HORIZONTAL) {
                horizontal = true;
                if (!flag) {
                    break resolveOrientation;
                }
            }
            if (orientation != StepDirection.VERTICAL) {
                return;
            }
            horizontal = false;
            if (flag) {
                return;
            }
        }
        // The data has to be OhlcData; x, high, low, open and close are all mapped to pixels up
        // front.
        final OhlcData ohlc = (OhlcData)chartData;
        final double x = ohlc.getXValue(series, item);
        final double high = ohlc.getHigh(series, item);
        final double low = ohlc.getLow(series, item);
        final double open = ohlc.getOpen(series, item);
        final double close = ohlc.getClose(series, item);
        final Side domainSide = plot.getXAxis();
        final double xPixel = domainAxis.valueToCoordinate(x, rectF, domainSide);
        final Side rangeSide = plot.getYAxis();
        final double highPixel = rangeAxis.valueToCoordinate(high, rectF, rangeSide);
        final double lowPixel = rangeAxis.valueToCoordinate(low, rectF, rangeSide);
        final double openPixel = rangeAxis.valueToCoordinate(open, rectF, rangeSide);
        final double closePixel = rangeAxis.valueToCoordinate(close, rectF, rangeSide);
        double fillWidth;
        double bodyWidth;
        computeWidths: {
            // A fixed positive barWidth skips the whole derivation and ignores gap, widthFactor
            // and timeSpanPixels.
            if (this.barWidth > 0.0) {
                fillWidth = this.barWidth;
                bodyWidth = this.barWidth;
                if (!flag) {
                    break computeWidths;
                }
            }
            double width = 0.0;
            scaleWidth: {
                intervalWidth: {
                    switch (this.style) {
                        case STYLE_SOLID: {
                            final int count = ohlc.getEntryCount(series);
                            // Solid style divides the plot's height (horizontal) or width
                            // (vertical) evenly by this series' item count. For example, a
                            // 700-pixel-wide vertical plot with 20 items gives a 35-pixel slot.
                            if (horizontal) {
                                width = rectF.height() / count;
                                if (!flag) {
                                    break scaleWidth;
                                }
                            }
                            width = rectF.width() / count;
                            if (flag) {
                                break;
                            }
                            break scaleWidth;
                        }
                        case STYLE_STACKED:
                            // Stacked style falls through to the neighbour-distance scan below.
                            break;
                        case STYLE_GROUPED:
                            // Grouped style skips the scan and takes the slot from the item's
                            // interval.
                            break intervalWidth;
                        default:
                            // Unknown styles keep a zero slot, so only the minimum widths below
                            // apply.
                            break scaleWidth;
                    }
                    // smallest distance between neighbouring items
                    final int count = ohlc.getEntryCount(series);
                    // -1 marks that there is no previous item yet. The slot starts at the full
                    // plot width, so a single item keeps that width.
                    double previous = -1.0;
                    width = rectF.width();
                    for (int i = 0; i < count; ++i) {
                        final double pixel = domainAxis.valueToCoordinate(ohlc.getXValue(series, i), rectF, domainSide);
                        if (previous != -1.0) {
                            width = Math.min(width, Math.abs(pixel - previous));
                        }
                        previous = pixel;
                        if (flag) {
                            break;
                        }
                    }
                    if (!flag) {
                        break scaleWidth;
                    }
                }
                // Grouped style also needs the data to be LineData; the slot is the pixel distance
                // between this item's start and end.
                final LineData interval = (LineData)chartData;
                final double startPixel = domainAxis.valueToCoordinate(interval.getStart(series, item), rectF, plot.getXAxis());
                width = Math.abs(domainAxis.valueToCoordinate(interval.getEnd(series, item), rectF, plot.getXAxis()) - startPixel);
            }
            // Worked case: a slot of 35 with gap 0 and the default factor gives 22.5, and with
            // timeSpanPixels 40 both widths become 22.5. A 2-pixel slot gives about 1.29, so the
            // volume bar keeps 1.29 while the body is raised to 3, or to timeSpanPixels if that is
            // smaller.
            final double min = Math.min((width - 2.0 * this.gap) * this.widthFactor, this.timeSpanPixels);
            fillWidth = Math.max(Math.min(1.0, this.timeSpanPixels), min);
            bodyWidth = Math.max(Math.min(3.0, this.timeSpanPixels), min);
        }
        // The item colour is read even when the outline is on, since it backs the body whenever a
        // direction colour is null.
        final AndroidColor color = this.getItemColor(series, item);
        AndroidColor outlineColor = null;
        if (this.showOutline) {
            outlineColor = this.getItemOutlineColor(series, item);
        }
        // The item's line stroke is applied once and serves both the wicks and the body outline.
        this.getItemLineStroke(series, item).apply(paint);
        if (this.showFill) {
            // Ratio of this volume to the largest one found by createState; for example, 50
            // against 200 gives 0.25.
            final double ratio = ohlc.getVolume(series, item) / this.maxValue;
            double start;
            double end;
            if (horizontal) {
                start = rectF.left;
                end = rectF.right;
                if (flag) {
                    start = rectF.top;
                    end = rectF.bottom;
                }
            }
            else {
                start = rectF.top;
                end = rectF.bottom;
            }
            // The bar grows upward from the bottom edge (vertical) or rightward from the left edge
            // (horizontal). With a plot running from y 0 to 400 and a ratio of 0.25, it spans y
            // 300 to 400.
            final double length = ratio * (end - start);
            this.getFillColor().updatePaint(paint);
            // The paint is saved before switching to 30% source-over blending and restored after
            // the bar, so the wicks and body are drawn without that blending.
            final PaintSnapshot saved = PaintSnapshot.save(paint);
            new PaintSnapshot(PaintSnapshot.SRC_OVER, 0.3f).apply(paint);
            paint.setStyle(Paint.Style.FILL);
            drawFill: {
                if (horizontal) {
                    canvas.drawRect(new RectF((float)start, (float)(xPixel - fillWidth / 2.0), (float)(length + start), (float)(xPixel + fillWidth / 2.0)), paint);
                    if (!flag) {
                        break drawFill;
                    }
                }
                canvas.drawRect(new RectF((float)(xPixel - fillWidth / 2.0), (float)(end - length), (float)(xPixel + fillWidth / 2.0), (float)end), paint);
            }
            saved.apply(paint);
        }
        // Wicks use the outline colour when outlines are on, and the item colour otherwise.
        if (this.showOutline) {
            outlineColor.updatePaint(paint);
            if (flag) {
                color.updatePaint(paint);
            }
        }
        else {
            color.updatePaint(paint);
        }
        // Taking the min and max of the mapped open and close keeps the body well-formed whichever
        // way the range axis runs and whether the item rose or fell.
        final double bodyMaxPixel = Math.max(openPixel, closePixel);
        final double bodyMinPixel = Math.min(openPixel, closePixel);
        final double bodyMax = Math.max(open, close);
        final double bodyMin = Math.min(open, close);
        drawUpperWick: {
            // A wick is drawn only where the high rises above, or the low drops below, the body.
            // In horizontal plots the segment runs along x at the item's y.
            if (high > bodyMax) {
                if (horizontal) {
                    new LineSegment(highPixel, xPixel, bodyMaxPixel, xPixel).draw(canvas, paint);
                    if (!flag) {
                        break drawUpperWick;
                    }
                }
                new LineSegment(xPixel, highPixel, xPixel, bodyMaxPixel).draw(canvas, paint);
            }
        }
        drawLowerWick: {
            if (low < bodyMin) {
                if (horizontal) {
                    new LineSegment(lowPixel, xPixel, bodyMinPixel, xPixel).draw(canvas, paint);
                    if (!flag) {
                        break drawLowerWick;
                    }
                }
                new LineSegment(xPixel, lowPixel, xPixel, bodyMinPixel).draw(canvas, paint);
            }
        }
        // The body spans the open-close pixels on the range axis and bodyWidth, centred on the
        // item, on the domain axis.
        RectF body;
        if (horizontal) {
            body = new RectF((float)bodyMinPixel, (float)(xPixel - bodyWidth / 2.0), (float)bodyMaxPixel, (float)(xPixel + bodyWidth / 2.0));
        }
        else {
            body = new RectF((float)(xPixel - bodyWidth / 2.0), (float)bodyMinPixel, (float)(xPixel + bodyWidth / 2.0), (float)bodyMaxPixel);
        }
        drawBody: {
            // Only a close strictly above the open counts as rising; equal open and close take the
            // falling colour.
            if (close > open) {
                if (this.positiveColor != null) {
                    this.positiveColor.updatePaint(paint);
                    if (flag) {
                        color.updatePaint(paint);
                    }
                }
                else {
                    color.updatePaint(paint);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(body, paint);
                if (!flag) {
                    break drawBody;
                }
            }
            if (this.negativeColor != null) {
                this.negativeColor.updatePaint(paint);
                if (flag) {
                    color.updatePaint(paint);
                }
            }
            else {
                color.updatePaint(paint);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(body, paint);
        }
        // After filling, the same rectangle is stroked with the outline or item colour, so every
        // body gets an edge either way.
        if (this.showOutline) {
            outlineColor.updatePaint(paint);
            if (flag) {
                color.updatePaint(paint);
            }
        }
        else {
            color.updatePaint(paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(body, paint);
    }
    
    @Override
    public boolean isFillShown() {
        return this.showFill;
    }
}
