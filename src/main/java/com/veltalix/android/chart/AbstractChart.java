/*
 * Holds the chart-wide appearance settings used by every chart type: title, subtitles, background,
 * item-label style, legend and series colors, each seeded from a static default. Drawing goes
 * through two hooks that copy these settings into a ChartModel. configure is extended by
 * subclasses, which chain to it with super. updateChartProperties handles title, subtitles and
 * legend. Only seriesColors is copied per instance; the title, subtitle list and legend fields
 * start out pointing at shared default objects.
 */
package com.veltalix.android.chart;

import app.geometry.ChartModel;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for the chart types.
 * 
 */
public class AbstractChart {

	private static Title defaultTitle = new Title();
	private static List<Title> defaultSubTitles = new ArrayList<Title>(); 

	private static AndroidColor defaultBackgroundColor = AndroidColor.white;

	private static boolean defaultDisplayItemLabels = false;
	private static AndroidColor defaultItemLabelsColor = AndroidColor.black; 
	private static AndroidFont defaultItemLabelsFont = new AndroidFont("SansSerif", Typeface.NORMAL, 12); 
	
	private static boolean defaultDisplayLegend = true;
	private static Legend defaultLegend = new Legend();
	
	private static List<AndroidColor> defaultSeriesColors = new ArrayList<AndroidColor>();
	
	protected Title chartTitle = defaultTitle;
	protected List<Title> subTitles = defaultSubTitles;
	protected AndroidColor backgroundColor = defaultBackgroundColor;

	protected boolean displayItemLabels = defaultDisplayItemLabels; 
	protected AndroidColor itemLabelsColor = defaultItemLabelsColor; 
	protected AndroidFont itemLabelsFont = defaultItemLabelsFont;
	
	protected boolean displayLegend = defaultDisplayLegend; 
	protected Legend legend = defaultLegend;

	/**
	 * Each chart gets a fresh copy, so adding colors to one chart never changes the static default
	 * list or another chart's colors.
	 */
	protected List<AndroidColor> seriesColors = new ArrayList<AndroidColor>(defaultSeriesColors);
	
	public AbstractChart() {
	}

	public AbstractChart(String title) {
		this(new Title(title));
	}

	public AbstractChart(Title chartTitle) {
		this();
		this.chartTitle = chartTitle;
	}

	public Title getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(Title chartTitle) {
		this.chartTitle = chartTitle;
	}

	public AndroidColor getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(AndroidColor backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public boolean isDisplayItemLabels() {
		return displayItemLabels;
	}

	public void setDisplayItemLabels(boolean displayItemLabels) {
		this.displayItemLabels = displayItemLabels;
	}

	public AndroidColor getItemLabelsColor() {
		return itemLabelsColor;
	}

	public void setItemLabelsColor(AndroidColor itemLabelsColor) {
		this.itemLabelsColor = itemLabelsColor;
	}

	public List<Title> getSubTitles() {
		return subTitles;
	}

	public void setSubTitles(List<Title> subTitles) {
		this.subTitles = subTitles;
	}

	public AndroidFont getItemLabelsFont() {
		return itemLabelsFont;
	}

	public void setItemLabelsFont(AndroidFont itemLabelsFont) {
		this.itemLabelsFont = itemLabelsFont;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setLegend(Legend legend) {
		this.legend = legend;
	}

	public List<AndroidColor> getSeriesColors() {
		return seriesColors;
	}

	/**
	 * Copies the given list element by element, so later edits to the caller's list have no effect
	 * here. A null argument yields an empty list, which makes configure keep the renderer's own
	 * colors.
	 */
	public void setSeriesColors(List<AndroidColor> seriesColors) {
		this.seriesColors = new ArrayList<AndroidColor>();
		if (seriesColors == null) {
			return;
		}
		for (AndroidColor color : seriesColors) {
			this.seriesColors.add(color);
		}
	}

	public boolean isDisplayLegend() {
		return displayLegend;
	}

	public void setDisplayLegend(boolean displayLegend) {
		this.displayLegend = displayLegend;
	}

	/**
	 * Replaces the list rather than clearing it, so a list obtained earlier from getSeriesColors
	 * keeps its old contents.
	 */
	public void clearSeriesColors() {
		this.seriesColors = new ArrayList<AndroidColor>();
	}
	
	/**
	 * A new paint is built for each draw call, with fill style, text size 10 and white color. It
	 * is then handed to ChartModel.draw together with the target rectangle.
	 */
	protected Paint createPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(10f);
		paint.setColor(AndroidColor.white.getColor());
		return paint;
	}

	/**
	 * Only a non-null title font is pushed, so with no font the model's title keeps its existing
	 * font.
	 */
	protected void configure(ChartModel renderer) {
		if (chartTitle.getTitleFont() != null) {
			renderer.getTitle().setFont(chartTitle.getTitleFont());
		}
	}

	/**
	 * Pushes title, subtitle and legend settings into the model; subclasses call this either before or after
	 * configure.
	 */
	public void updateChartProperties(ChartModel renderer) {
		chartTitle.updateTitleSettings(renderer);
		for (Title subTitle : subTitles) {
			subTitle.addAsSubtitle(renderer);
		}
		legend.updateTitleSettings(renderer);
	}
	
}
