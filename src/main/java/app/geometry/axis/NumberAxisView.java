package app.geometry.axis;

import app.chart.engine.layout.Side;

import android.graphics.RectF;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A value axis with ticks at a round step (1, 2 or 5 times a power of ten) chosen for the room
 * the axis has, labelled with a number format.
 */
public class NumberAxisView extends ValueAxisView {
    private NumberFormat numberFormat;

    public NumberAxisView(String label) {
        super(label);
    }

    /** Null goes back to the default number format. */
    public void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    @Override
    public String formatTick(double value) {
        // Without a format set, each call takes a fresh default number format.
        return (numberFormat != null ? numberFormat : NumberFormat.getNumberInstance()).format(value);
    }

    /** A round step that gives about one tick every 40 pixels up or 70 pixels across. */
    public double getTickStep(RectF area, Side side) {
        double length = isVertical(side) ? area.height() / 40.0 : area.width() / 70.0;
        // At least two intervals however short the axis. For a range of 0..100 on 200 px vertical:
        // 5 intervals, raw 20, power 10, fraction 2, step 20.
        double raw = (getUpperBound() - getLowerBound()) / Math.max(2, Math.floor(length));
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / power;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * power;
    }

    @Override
    public List<Double> refreshTicks(RectF area, Side side) {
        List<Double> ticks = new ArrayList<Double>();
        double step = getTickStep(area, side);
        // A zero, negative, NaN or infinite step would give no usable ticks, so the list stays
        // empty.
        if (!(step > 0) || Double.isInfinite(step)) {
            return ticks;
        }
        // Ticks are i * step, so rounding does not build up. The 1e-9 slack keeps a bound that
        // falls on a step as a tick.
        for (long i = (long) Math.ceil(getLowerBound() / step - 1e-9); i * step <= getUpperBound() + step * 1e-9; i++) {
            ticks.add(i * step);
        }
        return ticks;
    }
}
