package com.veltalix.android.chart;

import app.geometry.ChartModel;
import app.geometry.labels.DefaultItemLabelGenerator;
import app.geometry.plot.CategoryPlot;
import app.geometry.view.render.CategoryItemRenderer;

/**
 * Base class for category type charts.
 * 
 */
public class AbstractCategoryChart extends AbstractChart {

	/**
	 * Every chart that keeps these defaults shares the same axis instances, so changes made
	 * through the getters show in all of those charts.
	 */
	private static CategoryAxis defaultCategoryAxis = new CategoryAxis();
	private static ValueAxis defaultValueAxis = new ValueAxis();

	protected CategoryAxis categoryAxis = defaultCategoryAxis;
	protected ValueAxis valueAxis = defaultValueAxis;

	public AbstractCategoryChart() {
	}

	public AbstractCategoryChart(String title) {
		super(title);
	}

	public CategoryAxis getCategoryAxis() {
		return categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis categoryAxis) {
		this.categoryAxis = categoryAxis;
	}

	public ValueAxis getValueAxis() {
		return valueAxis;
	}

	public void setValueAxis(ValueAxis valueAxis) {
		this.valueAxis = valueAxis;
	}

	/**
	 * Series color i goes to series index i; extra series keep the renderer's own colors. The
	 * label color, font and generator are set only when item labels are shown.
	 */
	@Override
	protected void configure(ChartModel renderer) {
		super.configure(renderer);
		CategoryItemRenderer seriesRenderer = ((CategoryPlot) renderer.getPlot()).getRenderer();
		if (seriesColors != null && seriesColors.size() > 0) {
			for (int i = 0; i < seriesColors.size(); i++) {
				seriesRenderer.setSeriesColor(i, seriesColors.get(i));
			}
		}
		seriesRenderer.setItemLabelsVisible(displayItemLabels);
		if (displayItemLabels) {
			seriesRenderer.setItemLabelColor(itemLabelsColor);
			seriesRenderer.setItemLabelFont(itemLabelsFont);
			seriesRenderer.setItemLabelGenerator(new DefaultItemLabelGenerator());
		}
	}

}
