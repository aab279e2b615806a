package com.veltalix.android.chart;

/**
 * An enumeration with text alignment styles.
 * 
 */
public enum Alignment {
	/**
	 * Holds both horizontal and vertical values; which ones apply depends on where the value is
	 * used.
	 */
	LEFT, RIGHT, CENTER, TOP, BOTTOM
}
