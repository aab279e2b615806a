package a.a.a.a.i.bar;

import app.geometry.StrokeStyle;
import app.geometry.plot.StepDirection;
import app.geometry.state.RectState;
import app.geometry.view.render.AbstractRenderer;
import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import chartkit.lib.core.chart.ChartEntry;
import chartkit.lib.core.chart.Marker;
import chartkit.lib.core.util.ListUtils;
import chartlib.engine.core.graphics.style.DefaultRenderStyle;
import lib.chart.core.data.calc.DataRanges;
import lib.chart.core.graphics.label.LabelPlacement;
import lib.chart.core.graphics.label.LabelProvider;
import lib.chart.core.text.TextDrawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.Alignment;
import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the XY renderers: what each item and series is drawn with (colours, strokes, shapes,
 * visibility), item labels, legend items, the data ranges, and the plot it draws for.
 */
public abstract class ChartRenderer extends AbstractRenderer implements ChartDataProvider {
    /** Flag left by the original build; false unless code sets it. */
    public static boolean loopOnce;

    /**
     * Pixel gap between a point and its label. A TOP label at (10, 20) goes to (10, 16).
     */
    private static final float LABEL_OFFSET = 4f;

    private CartesianPlot plot;
    /**
     * Indexed by series. An entry past the end, or a null entry, counts as visible.
     */
    private final List<Boolean> seriesVisible = new ArrayList<Boolean>();
    /**
     * Indexed by series. An entry past the end, or a null entry, falls back to the series colour.
     */
    private final List<AndroidColor> seriesFillColors = new ArrayList<AndroidColor>();
    private Marker defaultShape = new Marker(new RectF(-3, -3, 3, 3));
    /**
     * While set, series take turns through shapes. Otherwise every series takes defaultShape.
     */
    private boolean masked = true;
    private StrokeStyle lineStroke = new StrokeStyle(1f);
    private StrokeStyle shapeStroke = new StrokeStyle(1f);
    private AndroidColor outlineColor = AndroidColor.gray;
    private AndroidFont legendTextFont;
    private AndroidColor legendTextColor;
    private LabelProvider labelStyle = new DefaultRenderStyle();
    private LabelPlacement labelPlacement = new LabelPlacement();
    /**
     * The default legend label is the series label converted with String.valueOf.
     */
    private SeriesLabelGenerator legendItemLabelGenerator = (data, series) -> String.valueOf(data.getLabel(series));
    private SeriesLabelGenerator legendItemToolTipGenerator;

    /** The short sequence of shapes series take in turn when masked. */
    private static Marker[] createShapes() {
        // All shapes are centred on (0, 0), so a translation puts them on a point. The diamond
        // reaches 4 pixels out; the others reach 3.
        Path circle = new Path();
        circle.addCircle(0, 0, 3, Path.Direction.CW);
        Path triangle = new Path();
        triangle.moveTo(0, -3);
        triangle.lineTo(3, 3);
        triangle.lineTo(-3, 3);
        triangle.close();
        Path diamond = new Path();
        diamond.moveTo(0, -4);
        diamond.lineTo(4, 0);
        diamond.lineTo(0, 4);
        diamond.lineTo(-4, 0);
        diamond.close();
        return new Marker[] { new Marker(new RectF(-3, -3, 3, 3)), new Marker(circle), new Marker(triangle), new Marker(diamond) };
    }

    /**
     * Built for each renderer, so no two renderers share these Marker objects.
     */
    private final Marker[] shapes = createShapes();

    @Override
    public void setPlot(CartesianPlot plot) {
        this.plot = plot;
    }

    /** The plot this renderer draws for, or null before one takes it. */
    public CartesianPlot getDrawState() {
        return plot;
    }

    @Override
    public int getLayerCount() {
        return 1;
    }

    @Override
    public ElementBounds createState(Canvas canvas, Paint paint, RectF dataArea, CartesianPlot plot, ChartData data, RectState info) {
        // A new state for each draw, wrapping the caller's info.
        return new ElementBounds(info);
    }

    @Override
    public Range getRangeStart(ChartData data) {
        // Null data gives a null range, not an empty one.
        return data == null ? null : DataRanges.getXRange(data, false);
    }

    @Override
    public Range getRangeEnd(ChartData data) {
        return computeRangeEnd(data, false);
    }

    /** The y range of the data, with each item's interval when includeInterval is set. */
    public Range computeRangeEnd(ChartData data, boolean includeInterval) {
        return data == null ? null : DataRanges.getYRange(data, includeInterval);
    }

    public boolean isFillShown() {
        return false;
    }

    /** A legend item with the series' shape in its colour. */
    @Override
    public ChartEntry createEntry(int datasetIndex, int series) {
        // There is no legend item without a plot or its dataset, or when the series is hidden.
        // Visibility is kept per series, so item 0 stands for the whole series.
        ChartData data = plot == null ? null : plot.getDataAt(datasetIndex);
        if (data == null || !isItemVisible(series, 0)) {
            return null;
        }
        String label = legendItemLabelGenerator.generateLabel(data, series);
        ChartEntry entry = new ChartEntry(label, label, null, getSeriesShape(series), getSeriesColor(series));
        entry.setLabelFont(getLegendTextFont(series));
        entry.setLabelColor(getLegendTextColor(series));
        entry.setSeriesKey(data.getLabel(series));
        entry.setSeriesIndex(series);
        entry.setDataset(data);
        entry.setDatasetIndex(datasetIndex);
        return entry;
    }

    public boolean isItemVisible(int series, int item) {
        // A series that was never set, or was set to null, is visible. A negative series makes get
        // throw.
        Boolean visible = series < seriesVisible.size() ? seriesVisible.get(series) : null;
        return visible == null || visible;
    }

    public void setSeriesVisible(int series, boolean visible) {
        ListUtils.setAt(seriesVisible, series, visible);
        // The notify comes after the change, so listeners see the new value.
        notifyChanged();
    }

    /**
     * Each item getter falls back to its series value. The item argument is there so a subclass
     * can vary by item.
     */
    public AndroidColor getItemColor(int series, int item) {
        return getSeriesColor(series);
    }

    public StrokeStyle getItemLineStroke(int series, int item) {
        return getSeriesLineStroke(series);
    }

    public Marker getItemShape(int series, int item) {
        return getSeriesShape(series);
    }

    public AndroidColor getItemFillColor(int series, int item) {
        return getSeriesFillColor(series);
    }

    public AndroidColor getItemOutlineColor(int series, int item) {
        return getSeriesOutlineColor(series);
    }

    public StrokeStyle getItemOutlineStroke(int series, int item) {
        return getSeriesShapeStroke(series);
    }

    /** Masked series take the default sequence of shapes in turn; otherwise all take the default shape. */
    public Marker getSeriesShape(int series) {
        // Four shapes: series 5 takes shapes[1], the circle. A negative series gives a negative
        // index, which throws.
        return masked ? shapes[series % shapes.length] : defaultShape;
    }

    public StrokeStyle getSeriesLineStroke(int series) {
        return lineStroke;
    }

    public void setLineStroke(StrokeStyle stroke) {
        lineStroke = stroke;
        notifyChanged();
    }

    /** The fill colour set for the series, or its series colour. */
    public AndroidColor getSeriesFillColor(int series) {
        // Same fallback as seriesVisible. A negative series throws.
        AndroidColor color = series < seriesFillColors.size() ? seriesFillColors.get(series) : null;
        return color != null ? color : getSeriesColor(series);
    }

    public void setSeriesFillColor(int series, AndroidColor color) {
        ListUtils.setAt(seriesFillColors, series, color);
        notifyChanged();
    }

    public AndroidColor getSeriesOutlineColor(int series) {
        return outlineColor;
    }

    public void setOutlineColor(AndroidColor color) {
        outlineColor = color;
        notifyChanged();
    }

    public StrokeStyle getSeriesShapeStroke(int series) {
        return shapeStroke;
    }

    /** Null keeps the legend's own font. */
    public AndroidFont getLegendTextFont(int series) {
        return legendTextFont;
    }

    /** Null keeps the legend's own colour. */
    public AndroidColor getLegendTextColor(int series) {
        return legendTextColor;
    }

    public AndroidFont getLabelFont(int series, int item) {
        return getItemLabelFont();
    }

    public AndroidColor getLabelColor(int series, int item) {
        return getItemLabelColor();
    }

    public LabelPlacement getLabelPlacement(int series, int item) {
        return labelPlacement;
    }

    public void setLabelPlacement(LabelPlacement placement) {
        labelPlacement = placement;
        notifyChanged();
    }

    /** Null draws no item labels. */
    public void setLabelStyle(LabelProvider style) {
        labelStyle = style;
        notifyChanged();
    }

    public SeriesLabelGenerator getLegendItemLabelGenerator() {
        return legendItemLabelGenerator;
    }

    public SeriesLabelGenerator getLegendItemToolTipGenerator() {
        return legendItemToolTipGenerator;
    }

    /**
     * The position of a label beside a point at pixel (x, y). Positions are given for upward values:
     * in a HORIZONTAL chart values run to the right, so TOP means right of the point.
     */
    private static Alignment turn(Alignment position, StepDirection direction) {
        // In a HORIZONTAL chart a position turns a quarter: TOP to RIGHT, BOTTOM to LEFT, LEFT to
        // BOTTOM, RIGHT to TOP. CENTER is unchanged.
        if (direction != StepDirection.HORIZONTAL) {
            return position;
        }
        switch (position) {
            case TOP:
                return Alignment.RIGHT;
            case BOTTOM:
                return Alignment.LEFT;
            case LEFT:
                return Alignment.BOTTOM;
            case RIGHT:
                return Alignment.TOP;
            default:
                return position;
        }
    }

    /**
     * Takes the position before turning; it is turned here. Pixel y grows downward, so TOP
     * subtracts. In a HORIZONTAL chart, TOP at (10, 20) gives (14, 20).
     */
    public PointF getLabelLocation(Alignment position, double x, double y, StepDirection direction) {
        float dx = 0;
        float dy = 0;
        switch (turn(position, direction)) {
            case TOP:
                dy = -LABEL_OFFSET;
                break;
            case BOTTOM:
                dy = LABEL_OFFSET;
                break;
            case LEFT:
                dx = -LABEL_OFFSET;
                break;
            case RIGHT:
                dx = LABEL_OFFSET;
                break;
            default:
                break;
        }
        return new PointF((float) x + dx, (float) y + dy);
    }

    /**
     * Draws the item's label beside its point at pixel (x, y): past the point in the direction the
     * value grows, or the other way for a negative value.
     */
    public void drawItemLabel(Canvas canvas, Paint paint, StepDirection direction, ChartData data, int series, int item,
            double x, double y, boolean negative) {
        // With no label style, no item label is drawn.
        if (labelStyle == null) {
            return;
        }
        LabelPlacement placement = getLabelPlacement(series, item);
        Alignment position = placement.getPosition();
        // A negative value swaps TOP and BOTTOM before turning, so the label stays past the bar's
        // end. LEFT and RIGHT stay as they are.
        if (negative) {
            position = position == Alignment.TOP ? Alignment.BOTTOM : position == Alignment.BOTTOM ? Alignment.TOP : position;
        }
        Alignment side = turn(position, direction);
        // The text is anchored on the side facing the point, so it grows away from the point. A
        // label right of the point is left-aligned; one above it is bottom-aligned.
        Alignment h = side == Alignment.LEFT ? Alignment.RIGHT : side == Alignment.RIGHT ? Alignment.LEFT : Alignment.CENTER;
        Alignment v = side == Alignment.TOP ? Alignment.BOTTOM : side == Alignment.BOTTOM ? Alignment.TOP : Alignment.CENTER;
        // A copy, so the label's font and colour do not change the caller's paint.
        Paint p = new Paint(paint);
        getLabelFont(series, item).updatePaint(p);
        getLabelColor(series, item).updatePaint(p);
        // Passes the position before turning, because getLabelLocation turns it itself. Passing
        // side would turn it twice, a half turn.
        PointF at = getLabelLocation(position, x, y, direction);
        TextDrawer.drawString(labelStyle.getLabel(data, series, item), canvas, p, at.x, at.y, h, v, placement.getRotation());
    }

    /** Offers the item drawn at pixel (px, py) to the cursor state, which keeps the nearest. */
    public void updateCrosshair(CursorState state, double x, double y, int xIndex, int yIndex, double px, double py, StepDirection direction) {
        if (state == null) {
            return;
        }
        // In a HORIZONTAL chart the pixel roles of x and y swap, so the pixels are passed swapped.
        if (direction == StepDirection.HORIZONTAL) {
            state.update(py, px);
        } else {
            state.update(px, py);
        }
    }

    /** Sets the default shape, the one all series take when not masked. */
    public void setPickBounds(RectF bounds) {
        // Only used while masked is false.
        defaultShape = new Marker(bounds);
        notifyChanged();
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
        notifyChanged();
    }
}
