/*
 * Adds tick-label rotation to the axis settings. Each rotation setter records the angle and
 * whether the labels turn up or down, and the charts' configure methods apply it only when
 * hasValidAngle is true.
 */
package com.veltalix.android.chart;

/**
 * The category axis.
 * 
 */
public class CategoryAxis extends AbstractAxis {

	private static boolean defaultLabelPositionUp = true;
	private static double defaultLabelPositionAngle = -1;
	
	private boolean labelPositionUp = defaultLabelPositionUp;
	private double labelPositionAngle = defaultLabelPositionAngle;

	public CategoryAxis() {
		super();
	}

	public CategoryAxis(String title) {
		super(title);
	}
	
	/**
	 * Any angle other than the -1 default counts as set, including 0.
	 */
	public boolean hasValidAngle() {
		return labelPositionAngle != defaultLabelPositionAngle;
	}
	
	public boolean isLabelPositionUp() {
		return labelPositionUp;
	}
	
	public double getLabelPositionAngle() {
		return labelPositionAngle;
	}
	
	public void setLabelPositionDownRotation(double angle) {
		labelPositionUp = false;
		this.labelPositionAngle = angle;
	}

	public void setLabelPositionUpRotation(double angle) {
		labelPositionUp = true;
		this.labelPositionAngle = angle;
	}

}
