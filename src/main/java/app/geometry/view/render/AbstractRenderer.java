/*
 * Keeps series colours, item label settings and change listeners shared by renderers. Each setter
 * stores its value and then calls notifyChanged, which sends every listener an Update whose source
 * is this renderer.
 */
package app.geometry.view.render;

import app.geometry.Update;
import app.geometry.UpdateListener;
import chartkit.lib.core.util.ListUtils;

import android.graphics.Typeface;

import com.veltalix.android.chart.AndroidColor;
import com.veltalix.android.chart.AndroidFont;

import java.util.ArrayList;
import java.util.List;

/**
 * What every renderer has: series colours, item label settings and change listeners. A series
 * with no colour of its own takes the default colours in turn.
 */
public abstract class AbstractRenderer {
    private static final AndroidColor[] DEFAULT_COLORS = AndroidColor.createDefaultColorArray();

    private final List<UpdateListener> listeners = new ArrayList<UpdateListener>();
    private final List<AndroidColor> seriesColors = new ArrayList<AndroidColor>();
    private boolean itemLabelsVisible;
    private AndroidFont itemLabelFont = new AndroidFont("SansSerif", Typeface.NORMAL, 10);
    private AndroidColor itemLabelColor = AndroidColor.black;

    public void addChangeListener(UpdateListener listener) {
        listeners.add(listener);
    }

    /** Tells every listener that this renderer changed. */
    public void notifyChanged() {
        Update update = new Update(this);
        // Iterates over a copy, so a listener that adds a listener during onUpdate does not
        // disturb the loop.
        for (UpdateListener listener : new ArrayList<UpdateListener>(listeners)) {
            listener.onUpdate(update);
        }
    }

    public AndroidColor getSeriesColor(int series) {
        // Unset or null entries fall back to the default palette in turn. For example, with a
        // palette of n colours, an uncoloured series 5 takes DEFAULT_COLORS[5 % n].
        AndroidColor color = series < seriesColors.size() ? seriesColors.get(series) : null;
        return color != null ? color : DEFAULT_COLORS[series % DEFAULT_COLORS.length];
    }

    public void setSeriesColor(int series, AndroidColor color) {
        ListUtils.setAt(seriesColors, series, color);
        notifyChanged();
    }

    /**
     * Ignores series and item, so one flag covers every item.
     */
    public boolean isItemLabelVisible(int series, int item) {
        return itemLabelsVisible;
    }

    public void setItemLabelsVisible(boolean visible) {
        itemLabelsVisible = visible;
        notifyChanged();
    }

    public AndroidFont getItemLabelFont() {
        return itemLabelFont;
    }

    public void setItemLabelFont(AndroidFont font) {
        itemLabelFont = font;
        notifyChanged();
    }

    public AndroidColor getItemLabelColor() {
        return itemLabelColor;
    }

    public void setItemLabelColor(AndroidColor color) {
        itemLabelColor = color;
        notifyChanged();
    }
}
