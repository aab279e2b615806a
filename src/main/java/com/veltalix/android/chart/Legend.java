package com.veltalix.android.chart;

import app.chart.engine.layout.Side;
import app.geometry.ChartModel;
import app.geometry.LegendTitle;

import android.graphics.Typeface;

/**
 * Legend settings: item font and color, and the side of the chart the legend stands at (TOP,
 * BOTTOM, LEFT or RIGHT; any other value means BOTTOM).
 */
public class Legend {

	private AndroidFont font = new AndroidFont("SansSerif", Typeface.NORMAL, 10);
	private AndroidColor color = AndroidColor.black;
	private Alignment position = Alignment.BOTTOM;

	public AndroidFont getFont() {
		return font;
	}

	public void setFont(AndroidFont font) {
		this.font = font;
	}

	public AndroidColor getColor() {
		return color;
	}

	public void setColor(AndroidColor color) {
		this.color = color;
	}

	public Alignment getPosition() {
		return position;
	}

	public void setPosition(Alignment position) {
		this.position = position;
	}

	/**
	 * Pushes the settings into the chart's legend; a chart built without a legend is left as it is.
	 */
	public void updateTitleSettings(ChartModel renderer) {
		LegendTitle legend = renderer.getLegend();
		if (legend == null) {
			return;
		}
		// The chart's legend takes these as they are; a null font or colour set here is passed on
		// too.
		legend.setItemFont(font);
		legend.setItemColor(color);
		// A null position also ends as BOTTOM, since each case is an identity compare with no null
		// check.
		legend.setPosition(position == Alignment.TOP ? Side.TOP : position == Alignment.LEFT ? Side.LEFT
				: position == Alignment.RIGHT ? Side.RIGHT : Side.BOTTOM);
	}

}
