package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import app.geometry.LineSegment;
import app.geometry.state.RectState;
import chartlib.engine.core.graphics.renderer.SeriesState;

/**
 * Maintain a reference to the drawn bounds of an entry. Useful for interactions.
 * If the entry is in an invalid state and will not be drawn, the isVisible flag should return false.
 */
public class ElementBounds extends SeriesState {
	private int width;
	private int height;

	/**
	 * Bounds of the drawn element.
	 */
	public LineSegment bounds = new LineSegment();
	private boolean visible = true;

	/**
	 * Constructor.
	 * @param frame graph frame
	 */
	public ElementBounds(RectState frame) {
		super(frame);
	}
	
	/**
	 * Is visible on graph or not.
	 * @return true if item is visible, true by default
	 */
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible ) {
		this.visible = visible;
	}
	
	/**
	 * Get element width
	 * @return element width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Get element height
	 * @return element height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Set size for element
	 * @param model model
	 * @param series series index
	 * @param width element width
	 * @param height element height
	 * @param col1Count first count
	 * @param col2Count second count
	 */
	public void setSize(ChartData model, int series, int width, int height, int col1Count, int col2Count) {
		this.width = width;
		this.height = height;
	}
	
	public void prepare(ChartData model, int series, int x, int startSeries, int endSeries, int startX) {
	}
	
}
