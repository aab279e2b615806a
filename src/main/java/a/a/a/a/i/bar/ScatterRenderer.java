package a.a.a.a.i.bar;

import app.ui.core.math.Range;
import lib.chart.core.data.calc.DataRanges;
import chart.engine.core.data.series.ChartData;
import lib.chart.core.data.model.ValueChartData;
import app.geometry.LineSegment;
import chartkit.lib.core.chart.Marker;
import app.geometry.StrokeStyle;
import app.geometry.axis.ValueAxisView;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import lib.chart.core.graphics.render.ColorMap;
import lib.chart.core.graphics.render.DefaultColorMap;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

/**
 * Scatter chart renderer for 2 dimensional charts.
 */
public class ScatterRenderer extends ChartRenderer implements ChartDataProvider {
    private static final String[] errorMessages = { "", "", "" };

	private ColorMap markerShape = new DefaultColorMap();

	/**
	 * Flag that indicates whether shape stroke is enabled.
	 */
	private boolean strokeEnabled = false;

	/**
	 * Flag that indicates whether shape filled.
	 */
	private boolean filled = true;
	
	/**
	 * Whether to draw a vertical line from each scatter point to the y axis, and a horizontal line from each point to the x axis.
	 */
	private boolean crosshair = false;
	
	/**
	 * Whether custom coloring is in use or not.
	 */
	private boolean useCustomColor = false;

	/**
	 * Cross hair color.
	 */
	private transient AndroidColor markerColor = AndroidColor.darkGray;

	/**
	 * Cross hair paint.
	 */
	private transient StrokeStyle markerPaint = new StrokeStyle();
	
	/**
	 * Constructor.
	 */
	public ScatterRenderer() {
		// Reset the pick bounds.
		setPickBounds(new RectF(-5, -5, 5, 5));
		
		// Not masked by default.
		setMasked(false);
	}

	/**
	 * Get the color map used for points of value data.
	 * @return the color map
	 */
	public ColorMap getMarkerShape() {
		return markerShape;
	}

	/**
	 * Set the color map used for points of value data.
	 * @param markerShape color map
	 */
	public void setMarkerShape(ColorMap markerShape) {
		if (markerShape == null) {
			throw new IllegalArgumentException(errorMessages[0]);
		}
		
		this.markerShape = markerShape;

		notifyChanged();
	}
	
	/**
	 * Check if marker shape stroke is enabled.
	 * @return true - marker shape stroke is enabled, false - marker shape stroke is disabled
	 */
	public boolean isStrokeEnabled() {
		return strokeEnabled;
	}

	/**
	 * Set whether to stroke the marker shape or not.
	 * @param strokeEnabled stroke enabled flag
	 */
	public void setStrokeEnabled(boolean strokeEnabled) {
		this.strokeEnabled = strokeEnabled;
		
		notifyChanged();
	}

	/**
	 * Check if custom color is set.
	 * @return if custom color is set
	 */
	public boolean isUseCustomColor() {
		return useCustomColor;
	}
	
	/**
	 * Set whether to use custom color.
	 * If enabled, the color of each point is set by {@link #getItemFillColor(int, int)}
	 * If disabled, the color of each point is set by color {@link #getItemColor(int, int)}
	 * The default value is false.
	 * @param useCustomColor whether to use custom color
	 */
	public void setUseCustomColor(boolean useCustomColor) {
		this.useCustomColor = useCustomColor;
		notifyChanged();
	}

	/**
	 * Check if marker shape filled.
	 * @return true - marker shape filled, false - marker shape not filled
	 */
	public boolean isFilled() {
		return filled;
	}

	/**
	 * Set whether to fill the marker shape or not.
	 * @param filled fill flag
	 */
	public void setFilled(boolean filled) {
		this.filled = filled;
		
		notifyChanged();
	}
	
	/**
	 * Whether to draw crosshair lines or not.
	 * @return true to draw crosshairs, false to hide them
	 */
	public boolean isCrosshair() {
		return crosshair;
	}

	/**
	 * Set whether to draw crosshair lines or not.
	 * @param crosshair whether to draw crosshair lines or not
	 */
	public void setCrosshair(boolean crosshair) {
		this.crosshair = crosshair;
		notifyChanged();
	}

	/**
	 * Get cross hair color.
	 * @return cross hair color
	 */
	public AndroidColor getMarkerColor() {
		return markerColor;
	}

	/**
	 * Set cross hair color.
	 * @param crossHairColor cross hair color
	 */
	public void setMarkerColor(AndroidColor crossHairColor) {
		if (crossHairColor == null) {
			throw new IllegalArgumentException(errorMessages[2]);
		}
		 
		this.markerColor = crossHairColor;
		
		notifyChanged();
	}
	
	/**
	 * Get cross hair paint.
	 * @return cross hair paint
	 */
	public StrokeStyle getMarkerPaint() {
		return markerPaint;
	}

	/**
	 * Set cross hair paint.
	 * @param crossHairPaint cross hair paint
	 */
	public void setMarkerPaint(StrokeStyle crossHairPaint) {
		if (crossHairPaint == null) {
			throw new IllegalArgumentException(errorMessages[1]);
		}
		
		this.markerPaint = crossHairPaint;
		
		notifyChanged();
	}

	@Override
	public Range getRangeStart(ChartData model) {
		if (model != null) {
			Range range = DataRanges.getXRange(model, false);
			return new Range(range.getMin(), range.getMax());
		}

		return null;
	}

	@Override
	public Range getRangeEnd(ChartData model) {
		if (model != null) {
			Range range = DataRanges.getYRange(model, false);
			return new Range(range.getMin(), range.getMax());
		}
		
		return null;
	}
	
	@Override
    public int getLayerCount() {
        return 2;
    }
    
	@Override
	public void draw(Canvas canvas, Paint paint, ElementBounds bounds, RectF interior, RectState frame, CartesianPlot map, ValueAxisView dimensionXAxis, ValueAxisView dimensionYAxis,
			ChartData model, int series, int x, CursorState cursor, int layer) {
		double xAxisValue = model.getXValue(series, x);
		double yAxisValue = model.getYValue(series, x);
		if (!Double.isNaN(xAxisValue) && !Double.isNaN(yAxisValue)) {
			double xDisplay = dimensionXAxis.valueToCoordinate(xAxisValue, interior, map.getXAxis());
			double yDisplay = dimensionYAxis.valueToCoordinate(yAxisValue, interior, map.getYAxis());
			StepDirection sd = map.getDirection();

			if (layer == 0 && crosshair) {
				// Configure paint and path.
				markerPaint.apply(paint);
				this.markerColor.updatePaint(paint);

				if (sd == StepDirection.HORIZONTAL) {
					// Draw crosshair lines.
					LineSegment vLine = new LineSegment(yDisplay, interior.top, yDisplay, interior.bottom);
					vLine.draw(canvas, paint);
					LineSegment hLine = new LineSegment(interior.left, xDisplay, interior.right, xDisplay);
					hLine.draw(canvas, paint);
					if (!loopOnce) return;
				}
				// Draw crosshair lines.
				LineSegment vLine = new LineSegment(xDisplay, interior.top, xDisplay, interior.bottom);
				vLine.draw(canvas, paint);
				LineSegment hLine = new LineSegment(interior.left, yDisplay, interior.right, yDisplay);
				hLine.draw(canvas, paint);
			}
			
			if (layer == 1) {
				// Get transformed marker shape.
				Marker shape = getItemShape(series, x);
				
				// Translate marker position but keep the scale.
				Matrix scatterTransform = new Matrix();
				if (sd == StepDirection.HORIZONTAL) {
					scatterTransform.setTranslate((float) yDisplay, (float) xDisplay);
					shape = shape.transform(scatterTransform);
				}
				if (sd == StepDirection.VERTICAL) {
					scatterTransform.setTranslate((float) xDisplay, (float) yDisplay);
					shape = shape.transform(scatterTransform);
				}
	
				// Save current clip.
				int r = canvas.save();
	
				// Clip to the interior and fill shape.
				canvas.clipRect(interior);
				getPointColor(model, series, x).updatePaint(paint);
				paint.setStyle(Paint.Style.FILL);
				shape.draw(canvas, paint);
	
				if (strokeEnabled) {
					if (isFilled()) {
						// Configure point color.
						this.getItemOutlineColor(series, x).updatePaint(paint);
						if (ChartRenderer.loopOnce) getItemColor(series, x).updatePaint(paint);
					} else {
						getItemColor(series, x).updatePaint(paint);
					}
					
					// Configure shape path and paint.
					getItemOutlineStroke(series, x).apply(paint);
					paint.setStyle(Paint.Style.STROKE);

					// Stroke shape.
					shape.draw(canvas, paint);
				}
				canvas.restoreToCount(r);
			}
		}
	}
	
	/**
	 * Get the color for the shape fill based on the current theme.
	 * @param model model
	 * @param series series index
	 * @param x x index
	 * @return color of point
	 */
	protected AndroidColor getPointColor(ChartData model, int series, int x) {
		AndroidColor s;
		
		if (model instanceof ValueChartData) { // color from the point's value
			double value = ((ValueChartData) model).getValue(series, x);
			s = markerShape.getColor(value);
		} else if (useCustomColor) // custom color enabled
			s = getItemFillColor(series, x);
		else // default
			s = getItemColor(series, x);
		return s;
	}
}
