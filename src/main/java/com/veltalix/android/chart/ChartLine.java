/*
 * Draws a line chart on a Canvas. Each draw call builds a new line ChartModel with
 * StepDirection.VERTICAL, applies the title, subtitle and legend settings, then configure, and
 * renders into rc. Its configure repeats the bar charts' axis styling but sets no margins and
 * changes nothing on the renderer beyond the inherited series colors and item labels.
 */
package com.veltalix.android.chart;

import app.geometry.axis.CategoryAxisView;
import app.geometry.axis.ValueAxisView;
import app.geometry.axis.LabelPositions;
import app.geometry.ChartModel;
import app.geometry.plot.StepDirection;
import app.geometry.plot.CategoryPlot;
import app.geometry.ChartFactory;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.veltalix.android.chart.data.CategoryDataset;

/**
 * A simple line chart.
 * 
 */
public class ChartLine extends AbstractCategoryChart {

	public ChartLine() {
		super();
	}

	public ChartLine(String title) {
		super(title);
	}

	public void draw(Canvas canvas, CategoryDataset dataset, RectF rc) {
		ChartModel renderer = ChartFactory.createLineChart(chartTitle.getLabel(), categoryAxis.getTitle(), valueAxis.getTitle(), dataset, StepDirection.VERTICAL, displayLegend, true);
		super.updateChartProperties(renderer);
		configure(renderer);
		renderer.draw(canvas, createPaint(), rc);
	}

	@Override
	protected void configure(ChartModel renderer) {
		// The inherited step sets the title font, series colors and item-label style before the
		// plot and axes are styled here.
		super.configure(renderer);

		renderer.setBackgroundColor(backgroundColor);

		CategoryPlot plot = renderer.getCategoryPlot();
		plot.setOutlineVisible(false);
		plot.setBackgroundColor(backgroundColor);
		// Gridline colors are fixed to light gray; the axis objects control only whether gridlines
		// show.
		plot.setCategoryGridlineColor(AndroidColor.ltgray);

		plot.setCategoryGridlinesVisible(categoryAxis.isDisplayGridLines());
		CategoryAxisView categoryStyle = plot.getCategoryAxis();
		categoryStyle.setAxisLineVisible(categoryAxis.isDisplayAxisLine());
		categoryStyle.setTickLabelsVisible(categoryAxis.isDisplayTickLabels());
		categoryStyle.setLabelFont(categoryAxis.getTitleFont());
		categoryStyle.setLabelColor(categoryAxis.getTitleColor());
		// Rotation is applied only after one of the CategoryAxis rotation setters has given an
		// angle; otherwise the axis view keeps its default label positions.
		if (categoryAxis.hasValidAngle()) {
			if (categoryAxis.isLabelPositionUp()) {
				categoryStyle.setLabelPositions(LabelPositions.upRotation(categoryAxis.getLabelPositionAngle()));
			} else {
				categoryStyle.setLabelPositions(LabelPositions.downRotation(categoryAxis.getLabelPositionAngle()));
			}
		}

		plot.setValueGridlineColor(AndroidColor.ltgray);
		plot.setValueGridlinesVisible(valueAxis.isDisplayGridLines());
		ValueAxisView valueStyle = plot.getValueAxis();
		valueStyle.setAxisLineVisible(valueAxis.isDisplayAxisLine());
		valueStyle.setTickLabelsVisible(valueAxis.isDisplayTickLabels());
		valueStyle.setLabelFont(valueAxis.getTitleFont());
		valueStyle.setLabelColor(valueAxis.getTitleColor());
	}

}
