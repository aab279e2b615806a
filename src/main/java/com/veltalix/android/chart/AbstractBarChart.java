/*
 * Adds bar styling on top of the category-chart setup. configure first runs the inherited title,
 * series-color and item-label steps. It then copies the category and value axis settings into the
 * plot's axis views, applies any margins that were set, and hides bar shadows. The four margins
 * use -1 as an unset marker and reach the plot only when strictly between 0 and 1. The stacked
 * subclasses also call configureValueFormat to switch the renderer to percentages.
 */
package com.veltalix.android.chart;

import app.geometry.axis.CategoryAxisView;
import app.geometry.axis.ValueAxisView;
import app.geometry.axis.NumberAxisView;
import app.geometry.axis.LabelPositions;
import app.geometry.ChartModel;
import app.geometry.plot.CategoryPlot;
import app.geometry.view.render.BarRenderer;
import app.geometry.view.render.StackedBarRenderer;
import app.geometry.GradientColor;

/**
 * Base class for bar charts.
 * 
 */
public class AbstractBarChart extends AbstractCategoryChart {

	/**
	 * -1 marks a margin as not set, so the plot's own margin stays in force until a setter
	 * supplies a value in the open range 0 to 1.
	 */
	private static double defaultBeginMargin = -1d;
	private static double defaultEndMargin = -1d;
	private static double defaultCategoryMargin = -1d;
	private static double defaultItemMargin = -1d;
	
	private double beginMargin = defaultBeginMargin;
	private double endMargin = defaultEndMargin;
	private double categoryMargin = defaultCategoryMargin;
	private double itemMargin = defaultItemMargin;

	public AbstractBarChart() {
		super();
	}

	public AbstractBarChart(String title) {
		super(title);
	}

	@Override
	protected void configure(ChartModel renderer) {
		super.configure(renderer);

		renderer.setBackgroundColor(backgroundColor);

		CategoryPlot plot = renderer.getCategoryPlot();
		plot.setOutlineVisible(false);
		plot.setBackgroundColor(backgroundColor);
		plot.setCategoryGridlineColor(AndroidColor.ltgray);

		plot.setCategoryGridlinesVisible(categoryAxis.isDisplayGridLines());
		CategoryAxisView categoryStyle = plot.getCategoryAxis();
		categoryStyle.setAxisLineVisible(categoryAxis.isDisplayAxisLine());
		categoryStyle.setTickLabelsVisible(categoryAxis.isDisplayTickLabels());
		categoryStyle.setLabelFont(categoryAxis.getTitleFont());
		categoryStyle.setLabelColor(categoryAxis.getTitleColor());
		if (categoryAxis.hasValidAngle()) {
			if (categoryAxis.isLabelPositionUp()) {
				categoryStyle.setLabelPositions(LabelPositions.upRotation(categoryAxis.getLabelPositionAngle()));
			} else {
				categoryStyle.setLabelPositions(LabelPositions.downRotation(categoryAxis.getLabelPositionAngle()));
			}
		}
		// Only values with 0 < m < 1 are applied. 0.05 is passed on, while 0, 1 or the -1 default
		// leave the plot unchanged, so a margin cannot be forced to exactly 0 here.
		if ( beginMargin > 0 && beginMargin < 1 ) {
			categoryStyle.setBeginMargin(beginMargin);
		}
		if ( endMargin > 0 && endMargin < 1 ) {
			categoryStyle.setEndMargin(endMargin);
		}
		if ( categoryMargin > 0 && categoryMargin < 1 ) {
			categoryStyle.setCategoryMargin(categoryMargin);
		}
		// The item margin is set on the renderer rather than the axis, so this cast needs the
		// plot's renderer to be a BarRenderer.
		if ( itemMargin > 0 && itemMargin < 1 ) {
			((BarRenderer)plot.getRenderer()).setItemMargin(itemMargin);
		}

		plot.setValueGridlineColor(AndroidColor.ltgray);
		plot.setValueGridlinesVisible(valueAxis.isDisplayGridLines());
		ValueAxisView valueStyle = plot.getValueAxis();
		valueStyle.setAxisLineVisible(valueAxis.isDisplayAxisLine());
		valueStyle.setTickLabelsVisible(valueAxis.isDisplayTickLabels());
		valueStyle.setLabelFont(valueAxis.getTitleFont());
		valueStyle.setLabelColor(valueAxis.getTitleColor());
		
		((BarRenderer)plot.getRenderer()).setShadowVisible(false);

	}

	/**
	 * Needs the plot's renderer to be a StackedBarRenderer and its value axis a NumberAxisView. It
	 * switches the renderer to percentage rendering and puts the value axis's format on the number
	 * axis, so with the 0% pattern a value of 0.25 is labelled 25%.
	 */
	protected void configureValueFormat(ChartModel renderer) {
		CategoryPlot plot = renderer.getCategoryPlot();
		StackedBarRenderer seriesRenderer = (StackedBarRenderer) plot.getRenderer();
		seriesRenderer.setRenderAsPercentages(true);
		((NumberAxisView) plot.getValueAxis()).setNumberFormat(valueAxis.getValueFormat());
	}
	
	public double getBeginMargin() {
		return beginMargin;
	}

	public void setBeginMargin(double beginMargin) {
		this.beginMargin = beginMargin;
	}

	public double getEndMargin() {
		return endMargin;
	}

	public void setEndMargin(double endMargin) {
		this.endMargin = endMargin;
	}

	public double getCategoryMargin() {
		return categoryMargin;
	}

	public void setCategoryMargin(double categoryMargin) {
		this.categoryMargin = categoryMargin;
	}

	public double getItemMargin() {
		return itemMargin;
	}

	public void setItemMargin(double itemMargin) {
		this.itemMargin = itemMargin;
	}

	/**
	 * Appends to the list, so the n-th color added (counting from 0) is assigned to series n when
	 * configure runs.
	 */
	public void addSeriesColors(AndroidColor color) {
		seriesColors.add(color);
	}
	
	/**
	 * The gradient runs from point (x0, y0) in color0 to point (x1, y1) in color1. It takes the
	 * next series index, like a plain color.
	 */
	public void addSeriesGradientColors(float x0, float y0, int color0, float x1, float y1, int color1) {
		seriesColors.add(new GradientColor(x0, y0, new AndroidColor(color0), x1, y1, new AndroidColor(color1)));
	}
	
}
