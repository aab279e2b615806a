package com.veltalix.android.chart;

import java.text.NumberFormat;

/**
 * The value axis, with the format of its tick labels (null for the default number format).
 * 
 */
public class ValueAxis extends AbstractAxis {

	private NumberFormat valueFormat;

	public ValueAxis() {
		super();
	}

	public ValueAxis(String title) {
		super(title);
	}

	public NumberFormat getValueFormat() {
		return valueFormat;
	}

	/**
	 * Stored as given; setting null returns to the default number format.
	 */
	public void setValueFormat(NumberFormat valueFormat) {
		this.valueFormat = valueFormat;
	}

}
