package com.veltalix.android.chart;

import app.geometry.ChartModel;
import app.geometry.TextTitle;

import android.graphics.Typeface;

/**
 * A chart title or subtitle: its label, font, color and alignment. A null font keeps the chart's
 * own title font.
 */
public class Title {

	private String label;
	private AndroidFont titleFont;
	private AndroidColor titleColor = AndroidColor.black;
	private Alignment alignment = Alignment.CENTER;

	public Title() {
	}

	public Title(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public AndroidFont getTitleFont() {
		return titleFont;
	}

	public void setTitleFont(AndroidFont titleFont) {
		this.titleFont = titleFont;
	}

	public AndroidColor getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(AndroidColor titleColor) {
		this.titleColor = titleColor;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	/**
	 * Pushes the label, color and alignment into the chart's title; the font is passed by the
	 * chart's configure.
	 */
	public void updateTitleSettings(ChartModel renderer) {
		// Unlike Legend, nothing is checked here, so the chart must have a title. A null label is
		// passed on as it is.
		TextTitle title = renderer.getTitle();
		title.setText(label);
		title.setColor(titleColor);
		title.setAlignment(alignment);
	}

	/**
	 * Adds this title to the chart as a subtitle, in a plain 12px font unless one is set.
	 */
	public void addAsSubtitle(ChartModel renderer) {
		// A new 12px font is made on every call; the chart's own title font is never read here.
		TextTitle subtitle = new TextTitle(label, titleFont != null ? titleFont : new AndroidFont("SansSerif", Typeface.NORMAL, 12));
		subtitle.setColor(titleColor);
		subtitle.setAlignment(alignment);
		// Later setters on this Title do not reach a subtitle already added.
		renderer.addSubtitle(subtitle);
	}

}
