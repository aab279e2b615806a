/*
 * Draws a vertical clustered column chart. Each draw call builds a new bar ChartModel with
 * StepDirection.VERTICAL from the dataset and axis titles, runs configure and then
 * updateChartProperties, and renders the model into rc on the canvas.
 */
package com.veltalix.android.chart;

import app.geometry.ChartModel;
import app.geometry.plot.StepDirection;
import app.geometry.ChartFactory;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.veltalix.android.chart.data.CategoryDataset;

/**
 * A clustered vertical column chart.
 * 
 */
public class ChartClusteredColumn extends AbstractBarChart {

	public ChartClusteredColumn() {
		super();
	}

	public ChartClusteredColumn(String title) {
		super(title);
	}

	public void draw(Canvas canvas, CategoryDataset dataset, RectF rc) {
		ChartModel renderer = ChartFactory.createBarChart(chartTitle.getLabel(), categoryAxis.getTitle(), valueAxis.getTitle(), dataset, StepDirection.VERTICAL, displayLegend, true);
		configure(renderer);
		super.updateChartProperties(renderer);
		renderer.draw(canvas, createPaint(), rc);
	}

}
