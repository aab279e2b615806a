/*
 * Draws a horizontal stacked bar chart with percentage values. Each draw builds a stacked bar
 * ChartModel and applies the title, subtitle and legend settings, then configure, then
 * configureValueFormat, before rendering the model into rc.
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
 * A full stacked bar chart.
 * 
 */
public class ChartFullStackedBar extends AbstractBarChart {

	public ChartFullStackedBar() {
		super();
		// Puts a 0% format on whatever ValueAxis the chart holds at construction, so a value of
		// 0.5 is labelled 50%.
		valueAxis.setValueFormat(new DecimalFormat("0%"));
	}

	public ChartFullStackedBar(String title) {
		super(title);
		valueAxis.setValueFormat(new DecimalFormat("0%"));
	}

	public void draw(Canvas canvas, CategoryDataset dataset, RectF rc) {
		ChartModel renderer = ChartFactory.createStackedBarChart(chartTitle.getLabel(), categoryAxis.getTitle(), valueAxis.getTitle(), dataset, StepDirection.HORIZONTAL, displayLegend, true);
		super.updateChartProperties(renderer);
		configure(renderer);
		configureValueFormat(renderer);
		renderer.draw(canvas, createPaint(), rc);
	}

}
