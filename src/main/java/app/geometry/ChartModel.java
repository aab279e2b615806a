package app.geometry;

import app.chart.engine.layout.Side;
import app.geometry.plot.CategoryPlot;
import chart.engine.core.view.plot.Plot;
import layout.border.BorderLayout;
import layout.border.Constraints;
import layout.border.LayoutContext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole chart: title, subtitles, legend and plot on a background. Each draw lays them out with
 * border layouts: the title at the top, each subtitle at the top of what is left, the legend at
 * its side and the plot in the centre.
 */
public class ChartModel {
    private final TextTitle title;
    private final List<TextTitle> subtitles = new ArrayList<TextTitle>();
    private final LegendTitle legend;
    private final Plot plot;
    /**
     * With a null background the area is not painted, so whatever is beneath shows through.
     */
    private AndroidColor backgroundColor = AndroidColor.white;

    /** Without createLegend the chart has no legend, and getLegend returns null. */
    public ChartModel(String title, Plot plot, boolean createLegend) {
        // Every chart's title starts bold at size 18, in SansSerif.
        this.title = new TextTitle(title, new AndroidFont("SansSerif", Typeface.BOLD, 18));
        this.plot = plot;
        this.legend = createLegend ? new LegendTitle(plot) : null;
    }

    public TextTitle getTitle() {
        return title;
    }

    public void addSubtitle(TextTitle subtitle) {
        subtitles.add(subtitle);
    }

    public LegendTitle getLegend() {
        return legend;
    }

    public Plot getPlot() {
        return plot;
    }

    /** The plot as a CategoryPlot; a ClassCastException for any other plot. */
    public CategoryPlot getCategoryPlot() {
        return (CategoryPlot) plot;
    }

    public void setBackgroundColor(AndroidColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void draw(Canvas canvas, Paint paint, RectF area) {
        draw(canvas, paint, area, null, null);
    }

    /**
     * Draws the chart in the area. The anchor, when given, picks the item the plot's crosshair
     * goes through; the info, when given, gets the chart area and its state the data area.
     */
    public void draw(Canvas canvas, Paint paint, RectF area, PointF anchor, RectHolder info) {
        if (info != null) {
            // info gets the whole chart area. The plot's state gets the data area.
            info.setRect(area);
        }
        LayoutContext root = new LayoutContext(new BorderLayout());
        root.add(title, Side.TOP);
        LayoutContext inner = root;
        // Each subtitle gets its own layout, nested in the centre of the one before. Subtitles
        // therefore stack downward under the title, in the order they were added.
        for (TextTitle subtitle : subtitles) {
            LayoutContext next = new LayoutContext(new BorderLayout());
            inner.add(next, null);
            next.add(subtitle, Side.TOP);
            inner = next;
        }
        // the legend and the plot share a layout of their own, so a legend at the top stays below the titles
        LayoutContext body = new LayoutContext(new BorderLayout());
        inner.add(body, null);
        if (legend != null) {
            body.add(legend, legend.getPosition());
        }
        body.add(plot, null);
        // Measure comes before setBounds. The elements draw within the bounds that setBounds gives
        // them.
        root.measure(paint, new Constraints(area.width(), area.height()));
        root.setBounds(area);

        // The clip stays inside this draw. restoreToCount also undoes any saves an element leaves
        // open.
        int saved = canvas.save();
        canvas.clipRect(area);
        if (backgroundColor != null) {
            // The caller's paint is changed here and not put back.
            backgroundColor.updatePaint(paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(area, paint);
        }
        // Elements are drawn in this order, so the plot paints last, over anything it overlaps.
        title.draw(canvas, paint);
        for (TextTitle subtitle : subtitles) {
            subtitle.draw(canvas, paint);
        }
        if (legend != null) {
            legend.draw(canvas, paint);
        }
        // The plot draws in the bounds the layout gave it.
        plot.draw(canvas, paint, plot.getBounds(), anchor, info == null ? null : info.getState());
        canvas.restoreToCount(saved);
    }
}
