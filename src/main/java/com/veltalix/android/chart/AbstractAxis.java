/*
 * Holds one axis's display settings: title text, title color and font, and flags for tick labels,
 * axis line and grid lines. Each instance copies the static defaults when it is created, and the
 * chart configure methods read the values back through the getters to style the plot's axis views.
 */
package com.veltalix.android.chart;

import android.graphics.Typeface;

/**
 * Base class for axis.
 * 
 */
public class AbstractAxis {

	/**
	 * These class-wide starting values are read only while an instance initializes its fields, so
	 * changing one later affects only axes created afterwards. The null default title leaves an
	 * axis untitled unless a title is given.
	 */
	protected static String defaultTitle = null;
	protected static AndroidColor defaultTitleColor = AndroidColor.black;
	protected static AndroidFont defaultTitleFont = new AndroidFont("SansSerif", Typeface.NORMAL, 12);
	
	protected static boolean defaultDisplayTickLabels = true;
	protected static boolean defaultDisplayAxisLine = true;
	protected static boolean defaultDisplayGridLines = false;
	
	private String title = defaultTitle;
	private AndroidColor titleColor = defaultTitleColor;
	private AndroidFont titleFont = defaultTitleFont;
	
	private boolean displayTickLabels = defaultDisplayTickLabels;
	private boolean displayAxisLine = defaultDisplayAxisLine;
	private boolean displayGridLines = defaultDisplayGridLines;

	public AbstractAxis() {
	}

	public AbstractAxis(String title) {
		this();
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public AndroidColor getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(AndroidColor titleColor) {
		this.titleColor = titleColor;
	}

	public AndroidFont getTitleFont() {
		return titleFont;
	}

	public void setTitleFont(AndroidFont titleFont) {
		this.titleFont = titleFont;
	}

	public boolean isDisplayTickLabels() {
		return displayTickLabels;
	}

	public void setDisplayTickLabels(boolean displayTickLabels) {
		this.displayTickLabels = displayTickLabels;
	}

	public boolean isDisplayAxisLine() {
		return displayAxisLine;
	}

	public void setDisplayAxisLine(boolean displayAxisLine) {
		this.displayAxisLine = displayAxisLine;
	}

	public boolean isDisplayGridLines() {
		return displayGridLines;
	}

	public void setDisplayGridLines(boolean displayGridLines) {
		this.displayGridLines = displayGridLines;
	}

}
