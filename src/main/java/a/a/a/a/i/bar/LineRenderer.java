/*
 * Per-series element bounds that also carry a drawing Path, a second visibility flag and an
 * integer index; each value is stored and returned as given, with no checks.
 */
package a.a.a.a.i.bar;

import app.geometry.state.RectState;

import android.graphics.Path;

public class LineRenderer extends ElementBounds
{
    public Path path;
    private boolean visible2;
    private int index;
    
    public LineRenderer(final RectState seriesInfo) {
        super(seriesInfo);
    }
    
    public boolean isVisible2() {
        return this.visible2;
    }
    
    public void setVisible2(final boolean visible2) {
        this.visible2 = visible2;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public void setIndex(final int index) {
        this.index = index;
    }
}
