package app.chart.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.veltalix.android.chart.AndroidColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesTest {
  /**
   * The bounds are 40 wide and 80 high, centred at (120, 100).
   */
  private static final RectF BOUNDS = new RectF(100, 60, 140, 140);

  private static Bitmap draw(ChartShape shape, float angle) {
    return draw(shape, BOUNDS, angle);
  }

  private static Bitmap draw(ChartShape shape, RectF bounds, float angle) {
    Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setColor(Color.GREEN);
    shape.drawAtAnchor(new Canvas(bitmap), paint, bounds, angle);
    // The shapes draw in red, blue and black through this paint, so it must come back green.
    assertEquals("the paint's colour is put back", Color.GREEN, paint.getColor());
    return bitmap;
  }

  /** left, top, right, bottom of the painted pixels, and their centre x and y. */
  private static float[] extent(Bitmap b, int colour) {
    // The minima start high and the maxima at -1, so the first match sets all four.
    float[] e = { 1e9f, 1e9f, -1, -1, 0, 0 };
    int n = 0;
    for (int x = 0; x < b.getWidth(); x++) {
      for (int y = 0; y < b.getHeight(); y++) {
        int p = b.getPixel(x, y);
        // black stands for any dark opaque pixel, as antialiased borders are blended
        boolean dark = Color.alpha(p) > 200 && Color.red(p) + Color.green(p) + Color.blue(p) < 200;
        // Colour 0 means any pixel that is not fully transparent. BLACK means any dark opaque
        // pixel. Anything else must match exactly.
        if (colour == 0 ? Color.alpha(p) != 0 : colour == Color.BLACK ? dark : p == colour) {
          e[0] = Math.min(e[0], x);
          e[1] = Math.min(e[1], y);
          e[2] = Math.max(e[2], x);
          e[3] = Math.max(e[3], y);
          e[4] += x;
          e[5] += y;
          n++;
        }
      }
    }
    // This is checked before dividing by n for the centre.
    assertTrue("something is drawn in " + Integer.toHexString(colour), n > 0);
    e[4] /= n;
    e[5] /= n;
    return e;
  }

  private static ChartShape filled(ChartShape shape) {
    shape.setFillColor(AndroidColor.red);
    shape.setAltFillColor(AndroidColor.blue);
    shape.setBorderColor(AndroidColor.black);
    return shape;
  }

  @Test
  public void eachShapeDrawsItsFillAndBorderInsideItsBounds() {
    ChartShape[] shapes = { new DiamondShape(), new TriangleShape(), new LineShape(), new ArcShape(),
        new ArrowShape(true), new ArrowShape(false), new PinTopShape(), new PinBottomShape(), new WideArrowShape(),
        new BowShape() };
    for (ChartShape shape : shapes) {
      Bitmap bitmap = draw(filled(shape), 0f);
      // the wide arrow puts its side arrows size * 3 beside the bounds
      float side = shape instanceof WideArrowShape ? 3 * shape.getSize() : 0;
      float[] e = extent(bitmap, 0);
      String name = shape.getClass().getSimpleName();
      // The 2-pixel slack allows for anti-aliased edges.
      assertTrue(name + " left " + e[0], e[0] >= BOUNDS.left - side - 2);
      assertTrue(name + " top " + e[1], e[1] >= BOUNDS.top - 2);
      assertTrue(name + " right " + e[2], e[2] <= BOUNDS.right + side + 2);
      assertTrue(name + " bottom " + e[3], e[3] <= BOUNDS.bottom + 2);
      // the border pixels (a part of the painted ones) outline the shape: they reach its edges
      float[] border = extent(bitmap, Color.BLACK);
      assertEquals(name + " border across", e[2] - e[0], border[2] - border[0], 3);
      assertEquals(name + " border down", e[3] - e[1], border[3] - border[1], 3);
    }
  }

  @Test
  public void shapesPutTheirPartsWhereTheBoundsSay() {
    Bitmap diamond = draw(filled(new DiamondShape()), 0f);
    // Above the centre y 100 the fill is red, and below it the other fill is blue.
    assertEquals(Color.RED, diamond.getPixel(120, 80));
    assertEquals(Color.BLUE, diamond.getPixel(120, 120));
    // the arc's circle has the bounds' height as radius and its top at the bounds' top
    float[] arc = extent(draw(filled(new ArcShape()), 0f), 0);
    // A radius of 80 with its top at 60 puts the centre at (120, 140).
    assertEquals(60, arc[1], 2);
    assertEquals(120, arc[4], 1);
    // in bounds wider than twice their height, the arc is the upper half of its circle
    float[] half = extent(draw(filled(new ArcShape()), new RectF(100, 60, 300, 100), 0f), 0);
    assertEquals(160, half[0], 2);
    assertEquals(240, half[2], 2);
    // the pin's tip is a radius below the top, its ball ends at the bottom
    float[] pin = extent(draw(filled(new PinBottomShape()), 0f), 0);
    assertEquals(64, pin[1], 2);
    // 139 is the last pixel row before the bottom edge 140.
    assertEquals(139, pin[3], 2);
    assertEquals(120, pin[4], 1);
    // where the spike's base overlaps the ball, the pin is filled, with no hole
    assertEquals(Color.RED, draw(filled(new PinTopShape()), 0f).getPixel(120, 90));
    assertEquals(Color.RED, draw(filled(new PinBottomShape()), 0f).getPixel(120, 130));
    float[] wide = extent(draw(filled(new WideArrowShape()), 0f), 0);
    assertEquals(120, wide[4], 1);
    // Unlike the allowance above, the left extent here is the bounds' own left.
    assertEquals(100, wide[0], 2);
  }

  @Test
  public void rotationTurnsAboutThePivotInPixels() {
    for (ChartShape shape : new ChartShape[] { new ArrowShape(true), new TriangleShape(), new BowShape() }) {
      float[] plain = extent(draw(filled(shape), 0f), 0);
      float[] turned = extent(draw(filled(shape), 180f), 0);
      float px = BOUNDS.left + shape.getAnchorX() * BOUNDS.width();
      float py = BOUNDS.top + shape.getAnchorY() * BOUNDS.height();
      String name = shape.getClass().getSimpleName();
      // A half turn maps the centre c to 2p - c. With the pivot at 120, a centre at 110 moves to
      // 130.
      assertEquals(name, 2 * px - plain[4], turned[4], 1.5);
      assertEquals(name, 2 * py - plain[5], turned[5], 1.5);
    }
  }
}
