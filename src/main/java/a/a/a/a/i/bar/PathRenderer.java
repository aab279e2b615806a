/*
 * Per-series element bounds that hold a Path, its x and y extremes, a scale and a dirty flag while
 * one series' geometry is built.
 */
package a.a.a.a.i.bar;

import chart.engine.core.data.series.ChartData;
import app.geometry.state.RectState;

import android.graphics.Path;

public class PathRenderer extends ElementBounds
{
    double minY;
    Path path;
    double scale;
    Path outline;
    double extent;
    double minX;
    double maxY;
    double maxX;
    boolean dirty;
    
    public PathRenderer(final RectState seriesInfo) {
        super(seriesInfo);
        this.path = new Path();
        this.scale = 1.0;
        this.minX = 0.0;
        this.minY = 0.0;
        this.maxX = 0.0;
        this.maxY = 0.0;
    }
    
    public boolean isDirty() {
        return this.dirty;
    }
    
    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }
    
    @Override
    public void setSize(final ChartData chartData, final int series, final int firstItem, final int lastItem, final int pass, final int passCount) {
        // Clearing the path and the dirty flag before the base setSize gives each pass an empty
        // path. outline is not created here and stays null until something sets it.
        this.path.reset();
        this.dirty = false;
        super.setSize(chartData, series, firstItem, lastItem, pass, passCount);
    }
}
