package a.a.a.a.i.bar;

import lib.chart.core.data.Range;
import lib.chart.core.data.model.ChartData;
import lib.chart.core.data.model.ErrorBarData;
import app.geometry.LineSegment;
import lib.chart.core.graphics.ShapePath;
import app.geometry.StrokeStyle;
import lib.chart.core.graphics.axis.DimensionAxis;
import lib.chart.core.graphics.label.LabelPlacement;
import lib.chart.core.graphics.label.LabelProvider;
import lib.chart.core.graphics.plot.AxisMap;
import lib.chart.core.graphics.plot.ElementList;
import lib.chart.core.graphics.plot.GraphFrame;
import lib.chart.core.graphics.plot.StepDirection;
import lib.chart.core.layout.Side;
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
	public void draw(Canvas canvas, Paint paint, ElementBounds bounds, RectF interior, GraphFrame frame, AxisMap map, DimensionAxis dimensionXAxis, DimensionAxis dimensionYAxis,
			ChartData model, int series, int x, ElementList range, int layer) {
		ErrorBarData m = (ErrorBarData) model;

		double xAxisValue = m.getX(series, x);
		double yAxisValue1 = m.getFirstY(series, x);
		double yAxisValue2 = m.getSecondY(series, x);
		Side orientationX = map.getXSide();
		Side orientationY = map.getYSide();
		double xDisplay = dimensionXAxis.toDisplay(xAxisValue, interior, orientationX);
		double yDisplay1 = dimensionYAxis.toDisplay(yAxisValue1, interior, orientationY);
		double yDisplay2 = dimensionYAxis.toDisplay(yAxisValue2, interior, orientationY);
		
		AndroidColor c = getSeriesColor(series, x);
		StrokeStyle pc = getLineStroke(series, x);
		LineSegment ls = null;
		ShapePath ms = getPointShape(series, x);
		ShapePath ms1 = null;
		ShapePath ms2 = null;
		
		StepDirection sd = map.getDirection();
		Matrix mat = new Matrix();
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
		
		c.updatePaint(paint);
		pc.apply(paint);

		// Draw vertical line.
		ls.draw(canvas, paint);
		
		paint.setStyle(Paint.Style.FILL);
		ms1.draw(canvas, paint);
		ms2.draw(canvas, paint);
		
		if (isLabelVisible(series, x)) {
			drawValueLabel(canvas, paint, sd, model, series, x, xDisplay, yDisplay2, false);
			drawLabel(canvas, paint, sd, model, series, x, xDisplay, yDisplay1);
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
		PointF location = getLabelLocation(tn.getPosition(), xPixel, yPixel, sd);

		TextDrawer.drawString(s, g, paint, location.x, location.y, tn.getHorizontalAnchor(), tn.getVerticalAnchor(), tn.getRotation());
	}

}
