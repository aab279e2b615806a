package app.geometry;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.veltalix.android.chart.AndroidColor;

/**
 * A colour that paints a linear gradient from one colour at (x0, y0) to another at (x1, y1),
 * in canvas pixels.
 */
public class GradientColor extends AndroidColor {
    private final float x0;
    private final float y0;
    private final AndroidColor color0;
    private final float x1;
    private final float y1;
    private final AndroidColor color1;

    public GradientColor(float x0, float y0, AndroidColor color0, float x1, float y1, AndroidColor color1) {
        super(color0.getColor());
        this.x0 = x0;
        this.y0 = y0;
        this.color0 = color0;
        this.x1 = x1;
        this.y1 = y1;
        this.color1 = color1;
    }

    @Override
    public void updatePaint(Paint paint) {
        paint.setColor(color0.getColor());
        paint.setShader(new LinearGradient(x0, y0, x1, y1, color0.getColor(), color1.getColor(), Shader.TileMode.CLAMP));
    }
}
