/*
 * Wraps one packed ARGB int from android.graphics.Color and adds named presets, hex parsing,
 * brighten and darken steps, and a fixed palette. Charts pass instances to the plot, and
 * updatePaint puts the flat color on a Paint after removing any shader. Instances are mutable
 * through setColor, and each named preset is a single shared object, so changing one changes every
 * place that refers to it.
 */
package com.veltalix.android.chart;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * AndroidColor represents color for Android native environment.
 * 
 */
public class AndroidColor {

	public static AndroidColor black = new AndroidColor(Color.BLACK);

	public static AndroidColor gray = new AndroidColor(Color.GRAY);

	public static AndroidColor ltgray = new AndroidColor(Color.LTGRAY);

	public static AndroidColor darkGray = new AndroidColor(Color.DKGRAY);

	public static AndroidColor white = new AndroidColor(Color.WHITE);

	public static AndroidColor blue = new AndroidColor(Color.BLUE);

	public static AndroidColor yellow = new AndroidColor(Color.YELLOW);

	public static AndroidColor green = new AndroidColor(Color.GREEN);

	public static AndroidColor pink = new AndroidColor(255, 175, 175);

	public static AndroidColor red = new AndroidColor(Color.RED);

	public static AndroidColor orange = new AndroidColor(255, 200, 0);

	public static AndroidColor cyan = new AndroidColor(0, 255, 255);

	public static AndroidColor magenta = new AndroidColor(255, 0, 255);

	public static final AndroidColor VERY_DARK_RED = new AndroidColor(128, 0, 0);

	public static final AndroidColor DARK_RED = new AndroidColor(192, 0, 0);

	public static final AndroidColor LIGHT_RED = new AndroidColor(255, 64, 64);

	public static final AndroidColor VERY_LIGHT_RED = new AndroidColor(255, 128, 128);

	public static final AndroidColor VERY_DARK_YELLOW = new AndroidColor(128, 128, 0);

	public static final AndroidColor DARK_YELLOW = new AndroidColor(192, 192, 0);

	public static final AndroidColor LIGHT_YELLOW = new AndroidColor(255, 255, 64);

	public static final AndroidColor VERY_LIGHT_YELLOW = new AndroidColor(255, 255, 128);

	public static final AndroidColor VERY_DARK_GREEN = new AndroidColor(0, 128, 0);

	public static final AndroidColor DARK_GREEN = new AndroidColor(0, 192, 0);

	public static final AndroidColor LIGHT_GREEN = new AndroidColor(64, 255, 64);

	public static final AndroidColor VERY_LIGHT_GREEN = new AndroidColor(128, 255, 128);

	public static final AndroidColor VERY_DARK_CYAN = new AndroidColor(0, 128, 128);

	public static final AndroidColor DARK_CYAN = new AndroidColor(0, 192, 192);

	public static final AndroidColor LIGHT_CYAN = new AndroidColor(64, 255, 255);

	public static final AndroidColor VERY_LIGHT_CYAN = new AndroidColor(128, 255, 255);

	public static final AndroidColor VERY_DARK_BLUE = new AndroidColor(0, 0, 128);

	public static final AndroidColor DARK_BLUE = new AndroidColor(0, 0, 192);

	public static final AndroidColor LIGHT_BLUE = new AndroidColor(64, 64, 255);

	public static final AndroidColor VERY_LIGHT_BLUE = new AndroidColor(128, 128, 255);

	public static final AndroidColor VERY_DARK_MAGENTA = new AndroidColor(128, 0, 128);

	public static final AndroidColor DARK_MAGENTA = new AndroidColor(192, 0, 192);

	public static final AndroidColor LIGHT_MAGENTA = new AndroidColor(255, 64, 255);

	public static final AndroidColor VERY_LIGHT_MAGENTA = new AndroidColor(255, 128, 255);

	private int argb;

	/**
	 * With no argument the color is fully transparent (alpha 0), not black.
	 */
	public AndroidColor() {
		argb = Color.TRANSPARENT;
	}

	public AndroidColor(int argb) {
		this.argb = argb;
	}

	/**
	 * Color.rgb forces alpha to 255, so colors made this way are opaque.
	 */
	public AndroidColor(int red, int green, int blue) {
		argb = Color.rgb(red, green, blue);
	}

	public AndroidColor(int alpha, int red, int green, int blue) {
		argb = Color.argb(alpha, red, green, blue);
	}

	/**
	 * Integer.decode accepts decimal, 0x or # hex, and leading-0 octal. Only the low 24 bits are
	 * kept and alpha is forced to 255, so #336699 gives r 51, g 102, b 153, and any alpha digits
	 * in the input are dropped. Text that cannot be parsed throws NumberFormatException.
	 */
	public static AndroidColor decode(String nm) throws NumberFormatException {
		int argb = Integer.decode(nm);
		return new AndroidColor(0xff & (argb >> 16), 0xff & (argb >> 8), 0xff & argb);
	}

	public static AndroidColor rgb(int r, int g, int b) {
		return new AndroidColor(r, g, b);
	}

	public int getAlpha() {
		return Color.alpha(argb);
	}

	public int getRed() {
		return Color.red(argb);
	}

	public int getGreen() {
		return Color.green(argb);
	}

	public int getBlue() {
		return Color.blue(argb);
	}

	@Override
	public String toString() {
		return "AndroidColor color: r: " + Color.red(argb) + ", g: " + Color.green(argb) + ", b:" + Color.blue(argb)
				+ ", alpha:" + getAlpha();
	}

	/**
	 * Works on the RGB channels only and returns an opaque color. i is (int)(1 / 0.3) = 3, and
	 * pure black becomes (3, 3, 3). Otherwise a channel of 1 or 2 is first raised to 3 so the
	 * division can grow it, while a channel at 0 stays 0. Each channel is then divided by 0.7 and
	 * capped at 255, so 100 becomes 142 and 200 becomes 255.
	 */
	public AndroidColor brighter() {
		double FACTOR = 0.7;
		int r = Color.red(argb);
		int g = Color.green(argb);
		int b = Color.blue(argb);

		int i = (int) (1.0 / (1.0 - FACTOR));
		if (r == 0 && g == 0 && b == 0) {
			return new AndroidColor(i, i, i);
		}
		if (r > 0 && r < i) {
			r = i;
		}
		if (g > 0 && g < i) {
			g = i;
		}
		if (b > 0 && b < i) {
			b = i;
		}

		return new AndroidColor(Math.min((int) (r / FACTOR), 255), Math.min((int) (g / FACTOR), 255), Math.min(
				(int) (b / FACTOR), 255));
	}

	/**
	 * Multiplies each RGB channel by 0.7 and truncates, so 200 becomes 140 and 1 becomes 0. Alpha
	 * is dropped and the result is opaque.
	 */
	public AndroidColor darker() {
		double FACTOR = 0.7;
		int r = Color.red(argb);
		int g = Color.green(argb);
		int b = Color.blue(argb);

		return new AndroidColor(Math.max((int) (r * FACTOR), 0), Math.max((int) (g * FACTOR), 0), Math.max(
				(int) (b * FACTOR), 0));
	}

	public int getColor() {
		return argb;
	}

	public void setColor( int color ) {
		argb = color;
	}
	
	/**
	 * On a Paint a shader takes precedence over the flat color, so the shader is cleared before
	 * the color is set.
	 */
	public void updatePaint(Paint paint) {
		paint.setShader(null);
		paint.setColor(argb);
	}
	
	/**
	 * A null color leaves the paint untouched.
	 */
	public static void paint(AndroidColor color, Paint paint) {
		if ( color == null ) {
			return;
		}
		color.updatePaint(paint);
	}
	
	/**
	 * Returns a new 34-entry array on each call. Six mid tones come first, then pink and gray, the
	 * dark set with darkGray, the light set with ltgray, and finally the very dark and very light
	 * sets. The preset entries are the shared instances, not copies.
	 */
	public static AndroidColor[] createDefaultColorArray() {
		return new AndroidColor[] { new AndroidColor(255, 85, 85), new AndroidColor(85, 85, 255),
				new AndroidColor(85, 255, 85), new AndroidColor(255, 255, 85), new AndroidColor(255, 85, 255),
				new AndroidColor(85, 255, 255),
	
				pink, gray, DARK_RED, DARK_BLUE, DARK_GREEN, DARK_YELLOW, DARK_MAGENTA, DARK_CYAN, darkGray,
	
				LIGHT_RED, LIGHT_BLUE, LIGHT_GREEN, LIGHT_YELLOW, LIGHT_MAGENTA, LIGHT_CYAN, ltgray,
	
				VERY_DARK_RED, VERY_DARK_BLUE, VERY_DARK_GREEN, VERY_DARK_YELLOW, VERY_DARK_MAGENTA, VERY_DARK_CYAN,
	
				VERY_LIGHT_RED, VERY_LIGHT_BLUE, VERY_LIGHT_GREEN, VERY_LIGHT_YELLOW, VERY_LIGHT_MAGENTA,
				VERY_LIGHT_CYAN };
	}

}
