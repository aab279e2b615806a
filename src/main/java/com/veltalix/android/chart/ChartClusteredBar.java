/*
 * Draws a horizontal clustered bar chart. Each draw call builds a new ChartModel from the dataset
 * and axis titles, runs configure and then updateChartProperties on it, and renders it into rc on
 * the canvas with a fresh paint.
 */
package com.veltalix.android.chart;

import app.geometry.ChartModel;
import app.geometry.plot.StepDirection;
import app.geometry.ChartFactory;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.veltalix.android.chart.data.CategoryDataset;

/**
 * A clustered bar chart.
 * 
 */
public class ChartClusteredBar extends AbstractBarChart {

	public ChartClusteredBar() {
		super();
	}

	public ChartClusteredBar(String title) {
		super(title);
	}

	public void draw(Canvas canvas, CategoryDataset dataset, RectF rc) {
		ChartModel renderer = ChartFactory.createBarChart(chartTitle.getLabel(), categoryAxis.getTitle(), valueAxis.getTitle(), dataset, StepDirection.HORIZONTAL, displayLegend, true);
		configure(renderer);
		super.updateChartProperties(renderer);
		renderer.draw(canvas, createPaint(), rc);
	}

}
