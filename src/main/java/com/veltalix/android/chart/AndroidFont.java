/*
 * An immutable triple of family name, Typeface style and size. updatePaint sets the Paint's text
 * size in pixels to size and its typeface to Typeface.create for that family and style.
 */
package com.veltalix.android.chart;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * AndroidFont represents font properties for native environment.
 * 
 */
public class AndroidFont {

	private String name;

	private int style;

	private int size;

	public AndroidFont(String name, int style, int size) {
		this.name = name;
		this.style = style;
		this.size = size;
	}

	public void updatePaint(Paint paint) {
		paint.setTextSize(this.size);
		paint.setTypeface(Typeface.create(name, style));
	}
	
	@Override
	public String toString() {
		return "name: " + name + "; size: " + size + "; style: " + style;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	public int getSize() {
		return size;
	}

}
