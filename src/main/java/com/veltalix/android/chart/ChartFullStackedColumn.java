/*
 * Draws a vertical stacked column chart with percentage values, building a new stacked ChartModel
 * on each draw call.
 */
package com.veltalix.android.chart;

import app.geometry.ChartModel;
import app.geometry.plot.StepDirection;
import app.geometry.ChartFactory;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.veltalix.android.chart.data.CategoryDataset;

import java.text.DecimalFormat;

/**
 * A full stacked vertical column chart.
 * 
 */
public class ChartFullStackedColumn extends AbstractBarChart {

	public ChartFullStackedColumn() {
		super();
		valueAxis.setValueFormat(new DecimalFormat("0%"));
	}

	public ChartFullStackedColumn(String title) {
		super(title);
		valueAxis.setValueFormat(new DecimalFormat("0%"));
	}

	public void draw(Canvas canvas, CategoryDataset dataset, RectF rc) {
		ChartModel renderer = ChartFactory.createStackedBarChart(chartTitle.getLabel(), categoryAxis.getTitle(), valueAxis.getTitle(), dataset, StepDirection.VERTICAL, displayLegend, true);
		// Title and legend settings go in first, then configure styles the axes.
		// configureValueFormat runs last, so its percentage rendering and number format are the
		// final settings applied to the renderer and value axis.
		super.updateChartProperties(renderer);
		configure(renderer);
		configureValueFormat(renderer);
		renderer.draw(canvas, createPaint(), rc);
	}

}
