/*
 * Series state that can remap item numbers through an optional index array and also carries x and
 * y offsets plus a CursorState. With no array set, indexOf returns its argument unchanged and size
 * reports -1.
 */
package a.a.a.a.i.render;

import chart.engine.core.view.plot.CursorState;
import app.geometry.state.RectState;
import chartlib.engine.core.graphics.renderer.SeriesState;

public class IndexedSeries extends SeriesState
{
    private int[] indices;
    private double offset;
    private double offsetY;
    private CursorState fill;
    
    public IndexedSeries(final RectState seriesInfo) {
        super(seriesInfo);
        this.offset = 0.0;
        this.offsetY = 0.0;
    }
    
    public double getOffset() {
        return this.offset;
    }
    
    public void setOffset(final double offset) {
        this.offset = offset;
    }
    
    public double getOffsetY() {
        return this.offsetY;
    }
    
    /**
     * Package-private, so only code in this package can set the y offset.
     */
    void setOffsetY(final double offsetY) {
        this.offsetY = offsetY;
    }
    
    public CursorState getFill() {
        return this.fill;
    }
    
    public void setFill(final CursorState fill) {
        this.fill = fill;
    }
    
    public int indexOf(final int index) {
        // When an array is set and mode is 0, a linear search returns the first position holding
        // index, or -1 if it is absent. For example, with {4, 7, 9}, indexOf(7) gives 1 and
        // indexOf(5) gives -1.
        final int mode = RenderFlags.mode;
        if (this.indices == null) {
            return index;
        }
        int position = -1;
        for (int i = 0; i < this.indices.length; ++i) {
            if (this.indices[i] == index) {
                position = i;
                if (mode == 0) {
                    return position;
                }
            }
            if (mode != 0) {
                break;
            }
        }
        return position;
    }
    
    public int size() {
        // -1 tells an unset mapping apart from an empty array, which reports 0.
        if (this.indices == null) {
            return -1;
        }
        return this.indices.length;
    }
    
    public int[] copyIndices() {
        if (this.indices == null) {
            return null;
        }
        // Returns a fresh copy, so callers cannot change the stored array. setIndices, by
        // contrast, keeps the caller's array itself, so later changes to that array show through.
        final int[] array = new int[this.indices.length];
        System.arraycopy(this.indices, 0, array, 0, this.indices.length);
        return array;
    }
    
    public void setIndices(final int[] indices) {
        this.indices = indices;
    }
}
