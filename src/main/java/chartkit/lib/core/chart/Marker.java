package chartkit.lib.core.chart;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A point shape held as a path, usually centred on (0, 0) and moved onto a data point with
 * {@link #transform(Matrix)}.
 */
public class Marker {
    private final Path path;

    /** A rectangle shape. */
    public Marker(RectF rect) {
        path = new Path();
        path.addRect(rect, Path.Direction.CW);
    }

    /** A shape with the outline of the given path (which is copied). */
    public Marker(Path path) {
        // Copied so that later changes to the caller's path do not reach the marker.
        this.path = new Path(path);
    }

    /** A new marker whose path is this one's transformed by the matrix. */
    public Marker transform(Matrix matrix) {
        // Works on a copy, so this marker keeps its place and can be moved again from the same
        // origin.
        Path moved = new Path(path);
        moved.transform(matrix);
        return new Marker(moved);
    }

    /** Draws the path with the paint as it is set, so the paint's style decides fill or stroke. */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }
}
