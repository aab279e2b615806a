/*
 * Draws one error bar per call. draw casts the model to LineData and reads the point's x value
 * with its lower and upper bounds. It maps them to pixels through the two axis views, strokes a
 * line between the bounds and fills the item's marker translated to each end. When item labels are
 * visible, the item label sits at the upper end and a label from the optional provider sits at the
 * lower end.
 */
package a.a.a.a.i.bar;

import app.ui.core.math.Range;
import chart.engine.core.data.series.ChartData;
import app.chart.engine.data.series.LineData;
import app.geometry.LineSegment;
import chartkit.lib.core.chart.Marker;
import app.geometry.StrokeStyle;
import app.geometry.axis.ValueAxisView;
import lib.chart.core.graphics.label.LabelPlacement;
import lib.chart.core.graphics.label.LabelProvider;
import chart.engine.core.view.plot.CartesianPlot;
import chart.engine.core.view.plot.CursorState;
import app.geometry.state.RectState;
import app.geometry.plot.StepDirection;
import app.chart.engine.layout.Side;
import lib.chart.core.text.TextDrawer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

/** 
 * Draw the vertical lines indicating the error for each point in an error bar chart. */
public class ErrorBarRenderer extends ChartRenderer implements ChartDataProvider {
	/**
	 * While null, drawLabel returns at once, so only the item label at the upper end is drawn.
	 */
	private LabelProvider labelProvider = null;
	
	/**
	 * Get label provider.
	 * @return label provider
	 */
	public LabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Set label provider.
	 * @param labelProvider label provider
	 */
	public void setLabelProvider(LabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		notifyChanged();
	}

	@Override
	public Range getRangeEnd(ChartData model) {
		return computeRangeEnd(model, true);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, ElementBounds bounds, RectF interior, RectState frame, CartesianPlot map, ValueAxisView dimensionXAxis, ValueAxisView dimensionYAxis,
			ChartData model, int series, int x, CursorState cursor, int layer) {
		// The cast throws ClassCastException for any other ChartData type, since lower and upper
		// bounds are read from LineData.
		LineData m = (LineData) model;

		double xAxisValue = m.getXValue(series, x);
		double yAxisValue1 = m.getLower(series, x);
		double yAxisValue2 = m.getUpper(series, x);
		Side orientationX = map.getXAxis();
		Side orientationY = map.getYAxis();
		double xDisplay = dimensionXAxis.valueToCoordinate(xAxisValue, interior, orientationX);
		double yDisplay1 = dimensionYAxis.valueToCoordinate(yAxisValue1, interior, orientationY);
		double yDisplay2 = dimensionYAxis.valueToCoordinate(yAxisValue2, interior, orientationY);
		
		AndroidColor c = getItemColor(series, x);
		StrokeStyle pc = getItemLineStroke(series, x);
		LineSegment ls = null;
		Marker ms = getItemShape(series, x);
		Marker ms1 = null;
		Marker ms2 = null;
		
		StepDirection sd = map.getDirection();
		Matrix mat = new Matrix();
		// Horizontal charts swap pixel axes: value pixels go across and the x pixel goes down. For
		// example, xDisplay 40, lower 100 and upper 160 give a segment from (100,40) to (160,40),
		// with ms1 at (160,40) and ms2 at (100,40).
		if (sd == StepDirection.HORIZONTAL) {
			ls = new LineSegment(yDisplay1, xDisplay, yDisplay2, xDisplay);
			mat.setTranslate((float) yDisplay2, (float) xDisplay);
			ms1 = ms.transform(mat);
			mat = new Matrix();
			mat.setTranslate((float) yDisplay1, (float) xDisplay);
			ms2 = ms.transform(mat);
		}
		else if (sd == StepDirection.VERTICAL) {	
			ls = new LineSegment(xDisplay, yDisplay1, xDisplay, yDisplay2);
			mat.setTranslate((float) xDisplay, (float) yDisplay2);
			ms1 = ms.transform(mat);
			mat = new Matrix();
			mat.setTranslate((float) xDisplay, (float) yDisplay1);
			ms2 = ms.transform(mat);
		}
		
		// The shared paint gets this item's color and stroke before the line is drawn, so no
		// setting left by an earlier item leaks in.
		c.updatePaint(paint);
		pc.apply(paint);

		// Draw vertical line.
		ls.draw(canvas, paint);
		
		// Markers are filled, so the style switches after the line is stroked, and it stays FILL
		// on the paint after return.
		paint.setStyle(Paint.Style.FILL);
		ms1.draw(canvas, paint);
		ms2.draw(canvas, paint);
		
		if (isItemLabelVisible(series, x)) {
			// In both directions the segment's start is the lower bound and its end the upper
			// bound, so the item label marks the upper value.
			drawItemLabel(canvas, paint, sd, model, series, x, ls.getX2(), ls.getY2(), false);
			drawLabel(canvas, paint, sd, model, series, x, ls.getX1(), ls.getY1());
		}
	}
	
	private void drawLabel(Canvas g, Paint paint, StepDirection sd, ChartData model, int series, int x, double xPixel, double yPixel) {
		if (labelProvider == null)
			return;
		
		// Font and metrics.
		getLabelFont(series, x).updatePaint(paint);
		getLabelColor(series, x).updatePaint(paint);
		
		String s = labelProvider.getLabel(model, series, x);
		LabelPlacement tn = getLabelPlacement(series, x);
		// The placement's position is resolved against the lower-end pixel with the chart
		// direction. Its anchors and rotation then go to TextDrawer.
		PointF location = getLabelLocation(tn.getPosition(), xPixel, yPixel, sd);

		TextDrawer.drawString(s, g, paint, location.x, location.y, tn.getHorizontalAnchor(), tn.getVerticalAnchor(), tn.getRotation());
	}

}
