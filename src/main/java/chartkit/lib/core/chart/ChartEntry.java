/*
 * Holds how one legend item looks: a label, an optional shape that may be filled and/or outlined,
 * and an optional line, each with its own colour and stroke. The look is fixed when the entry is
 * built; the label font and colour, and the series and dataset the entry belongs to, are set
 * afterwards through setters. The short constructor passes its arguments to the full one, so every
 * entry is built the same way.
 */
package chartkit.lib.core.chart;

import app.geometry.LineSegment;
import app.geometry.StrokeStyle;

import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

/**
 * One legend item: a label with the shape and/or line that stand for a series.
 */
public class ChartEntry {
    /**
     * The fields from here to lineColor are final, so changing how an entry looks means building a
     * new ChartEntry.
     */
    private final String label;
    private final String description;
    private final String toolTip;
    private final boolean shapeVisible;
    private final Marker shape;
    private final boolean shapeFilled;
    private final AndroidColor fillColor;
    private final boolean shapeOutlineVisible;
    private final AndroidColor outlineColor;
    /**
     * Each visible flag is kept apart from its object, so a shape or line may be stored while
     * hidden; readers check the flag before drawing.
     */
    private final StrokeStyle outlineStroke;
    private final boolean lineVisible;
    private final LineSegment line;
    private final StrokeStyle lineStroke;
    private final AndroidColor lineColor;
    /**
     * Null until setLabelFont or setLabelColor is called.
     */
    private AndroidFont labelFont;
    private AndroidColor labelColor;
    /**
     * Set only through the setters below; seriesIndex and datasetIndex stay 0 and the object
     * fields null until then.
     */
    private Comparable seriesKey;
    private int seriesIndex;
    private Object dataset;
    private int datasetIndex;

    /** A filled shape and no line. */
    public ChartEntry(String label, String description, String toolTip, Marker shape, AndroidColor fillColor) {
        // Gives a visible, filled shape and turns off both the outline and the line, so outline
        // colour, outline stroke, line, line stroke and line colour are all null.
        this(label, description, toolTip, true, shape, true, fillColor, false, null, null, false, null, null, null);
    }

    /**
     * Stores each argument as given without checks, so a true flag can sit beside a null shape,
     * colour or stroke.
     */
    public ChartEntry(String label, String description, String toolTip, boolean shapeVisible, Marker shape, boolean shapeFilled,
            AndroidColor fillColor, boolean shapeOutlineVisible, AndroidColor outlineColor, StrokeStyle outlineStroke,
            boolean lineVisible, LineSegment line, StrokeStyle lineStroke, AndroidColor lineColor) {
        this.label = label;
        this.description = description;
        this.toolTip = toolTip;
        this.shapeVisible = shapeVisible;
        this.shape = shape;
        this.shapeFilled = shapeFilled;
        this.fillColor = fillColor;
        this.shapeOutlineVisible = shapeOutlineVisible;
        this.outlineColor = outlineColor;
        this.outlineStroke = outlineStroke;
        this.lineVisible = lineVisible;
        this.line = line;
        this.lineStroke = lineStroke;
        this.lineColor = lineColor;
    }

    public String getLabel() {
        return label;
    }

    public boolean isShapeVisible() {
        return shapeVisible;
    }

    public Marker getShape() {
        return shape;
    }

    public boolean isShapeFilled() {
        return shapeFilled;
    }

    public AndroidColor getFillColor() {
        return fillColor;
    }

    public boolean isShapeOutlineVisible() {
        return shapeOutlineVisible;
    }

    public AndroidColor getOutlineColor() {
        return outlineColor;
    }

    public StrokeStyle getOutlineStroke() {
        return outlineStroke;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public LineSegment getLine() {
        return line;
    }

    public StrokeStyle getLineStroke() {
        return lineStroke;
    }

    public AndroidColor getLineColor() {
        return lineColor;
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

    public void setSeriesKey(Comparable seriesKey) {
        this.seriesKey = seriesKey;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public void setDataset(Object dataset) {
        this.dataset = dataset;
    }

    public void setDatasetIndex(int datasetIndex) {
        this.datasetIndex = datasetIndex;
    }
}
