package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import app.geometry.LineSegment;
import app.geometry.axis.ValueAxisView;
import lib.chart.core.graphics.label.LabelProvider;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Step line renderer. Allows different step transitions.
 */
public class StepLineRenderer extends LineRenderer3 implements ChartDataProvider {
	private double stepRatio = 1.0;
	
	/**
	 * Constructor.
	 */
	public StepLineRenderer() {
		this(null);
	}
	
	/**
	 * Constructor.
	 * @param labelStyle label style
	 */	
	public StepLineRenderer(LabelProvider labelStyle) {
		setLabelStyle(labelStyle);
		setSelectedDefault(false);
	}
	
	/**
	 * Get step ratio.
	 * See {@link #setStepRatio(double)}
	 * @return step ratio
	 */
	public double getStepRatio() {
		return stepRatio;
	}
	
	/**
	 * Set step ratio.
	 * Example of step chart with various ratios: 1.0 - horizontal-vertical steps, 0.5 - horizontal-vertical-horizontal steps, 0.0 - vertical-horizontal steps.
	 * @param stepRatio step ratio in range [0, 1] (depends on chart orientation)
	 */
	public void setStepRatio(double stepRatio) {
		if (stepRatio < 0 || stepRatio > 1) {
			throw new IllegalArgumentException(rangeErrorMessage);
		}
		
		this.stepRatio = stepRatio;

		notifyChanged();
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint, ElementBounds bounds, RectF interior, RectState frame, CartesianPlot map, ValueAxisView dimensionXAxis, ValueAxisView dimensionYAxis,
			ChartData model, int series, int x, CursorState cursor, int layer) {
		if (!isItemVisible(series, x)) return;
		
		// Get chart direction (can be either horizontal or vertical).
		StepDirection sd = map.getDirection();
				
		// Configure paint.
		getItemColor(series, x).updatePaint(paint);
		getItemLineStroke(series, x).apply(paint);
		
		// Get display coordinates of the point.
		double xAxisValue = model.getXValue(series, x);
		double yAxisValue = model.getYValue(series, x);
		Side orientationX = map.getXAxis();
		Side orientationY = map.getYAxis();
		double xDisplay = dimensionXAxis.valueToCoordinate(xAxisValue, interior, orientationX);
		double yDisplay = Double.isNaN(yAxisValue) ? Double.NaN : dimensionYAxis.valueToCoordinate(yAxisValue, interior, orientationY);

		if (layer == 0) {
			if (x > 0) {
				double xAxisPreviousValue = model.getXValue(series, x - 1);
				double yAxisPreviousValue = model.getYValue(series, x - 1);
				double xDisplayPrevious = dimensionXAxis.valueToCoordinate(xAxisPreviousValue, interior, orientationX);
				double yDisplayPrevious = Double.isNaN(yAxisPreviousValue) ? Double.NaN : dimensionYAxis.valueToCoordinate(yAxisPreviousValue, interior, orientationY);
				
				// A flat step is drawn as a single segment unless loopOnce is set.
				steps: {
					if (sd == StepDirection.HORIZONTAL) {
						if (yDisplayPrevious == yDisplay) {
							drawSegment(canvas, paint, bounds.bounds, yDisplayPrevious, xDisplayPrevious, yDisplay, xDisplay);
							if (!ChartRenderer.loopOnce) break steps;
						}
						
						double xx = xDisplayPrevious + ((xDisplay - xDisplayPrevious) * getStepRatio());
						drawSegment(canvas, paint, bounds.bounds, yDisplayPrevious, xDisplayPrevious, yDisplayPrevious, xx);
						drawSegment(canvas, paint, bounds.bounds, yDisplayPrevious, xx, yDisplay, xx);
						drawSegment(canvas, paint, bounds.bounds, yDisplay, xx, yDisplay, xDisplay);
					}
					if (sd == StepDirection.VERTICAL) {
						if (yDisplayPrevious == yDisplay) {
							drawSegment(canvas, paint, bounds.bounds, xDisplayPrevious, yDisplayPrevious, xDisplay, yDisplay);
							if (!ChartRenderer.loopOnce) break steps;
						}
						
						double xx = xDisplayPrevious + ((xDisplay - xDisplayPrevious) * getStepRatio());
						drawSegment(canvas, paint, bounds.bounds, xDisplayPrevious, yDisplayPrevious, xx, yDisplayPrevious);
						drawSegment(canvas, paint, bounds.bounds, xx, yDisplayPrevious, xx, yDisplay);
						drawSegment(canvas, paint, bounds.bounds, xx, yDisplay, xDisplay, yDisplay);
					}
				}
			}
			updateCrosshair(cursor, xAxisValue, yAxisValue, map.getPixelScaleX(dimensionXAxis), map.getPixelScaleY(dimensionYAxis), xDisplay, yDisplay, sd);
		}
		if (layer == 1) {
			double xDisplayFinal = xDisplay;
			double yDisplayFinal = yDisplay;

			if (sd == StepDirection.HORIZONTAL) {
				xDisplayFinal = yDisplay;
				yDisplayFinal = xDisplay;
			}
			
			if (isItemLabelVisible(series, x)) drawItemLabel(canvas, paint, sd, model, series, x, xDisplayFinal, yDisplayFinal, yAxisValue < 0);
		}
	}
	
	/**
	 * Draw segment if coordinates are not NaN. 
	 * @param canvas canvas to draw on
	 * @param paint paint used as renderer state
	 * @param ls reusable line segment 
	 * @param ax1 x start coordinate
	 * @param ay1 y start coordinate
	 * @param ax2 x end coordinate
	 * @param ay2 y end coordinate
	 */
	private void drawSegment(Canvas canvas, Paint paint, LineSegment ls, double ax1, double ay1, double ax2, double ay2) {
		if (!Double.isNaN(ax1) && !Double.isNaN(ax2) && !Double.isNaN(ay1) && !Double.isNaN(ay2)) {
			ls.set(ax1, ay1, ax2, ay2);
			ls.draw(canvas, paint);
		}
	}
	
	private static final String rangeErrorMessage = "";
}
