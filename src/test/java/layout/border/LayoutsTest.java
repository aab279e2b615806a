/*
 * Checks how a border layout and a single-child layout measure and place fixed-size boxes under
 * each accepted pair of width and height modes, and that refused pairs throw. Box reports its
 * wanted size, limited by the mode, and records the rectangle it is given. That recorded rectangle
 * lets the tests read each child's placement after LayoutContext.measure. Each case traces its
 * expected numbers from the box sizes: border() uses a 100x10 top, 100x20 bottom, 30x50 left,
 * 40x60 right and 50x40 centre.
 */
package layout.border;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.engine.layout.Side;
import app.ui.core.geom.Size;
import app.ui.core.math.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
  /** An element that wants a fixed size and takes what the constraints allow. */
  static class Box implements LayoutElement {
    final float w, h;
    final RectF bounds = new RectF();

    Box(float w, float h) {
      this.w = w;
      this.h = h;
    }

    /**
     * EXACT returns the given size and BOUNDED clamps the wanted size into the range. Any other
     * mode returns the wanted size unchanged, so the range is only read in BOUNDED mode.
     */
    private static float take(float want, SizeMode mode, float exact, Range range) {
      return mode == SizeMode.EXACT ? exact : mode == SizeMode.BOUNDED ? (float) range.clamp(want) : want;
    }

    public Size measure(Paint font, Constraints c) {
      return new Size(take(w, c.getWidthMode(), c.getWidth(), c.getWidthRange()),
          take(h, c.getHeightMode(), c.getHeight(), c.getHeightRange()));
    }

    /**
     * RectF.set copies the coordinates, so later changes to the caller's rectangle do not move the
     * box.
     */
    public void setBounds(RectF b) {
      bounds.set(b);
    }

    public RectF getBounds() {
      return bounds;
    }

    public void draw(Canvas canvas, Paint paint) {
    }
  }

  private static final Constraints FREE = Constraints.UNCONSTRAINED;

  /**
   * Takes the width arguments first, then the height arguments, each as mode, size and range. It
   * passes them to the constructor in its own order of size, range, mode.
   */
  private static Constraints c(SizeMode wm, float w, Range wr, SizeMode hm, float h, Range hr) {
    return new Constraints(w, wr, wm, h, hr, hm);
  }

  /**
   * Compares string forms, so a failing assertion prints both rectangles' coordinates along with
   * the label.
   */
  private static void assertRect(String what, float l, float t, float r, float b, RectF rect) {
    assertEquals(what, new RectF(l, t, r, b).toString(), rect.toString());
  }

  /**
   * Each border() call reassigns these fields, so assertions always read the boxes of the most
   * recent context.
   */
  private Box top, bottom, left, right, center;

  private LayoutContext border() {
    LayoutContext ctx = new LayoutContext(new BorderLayout());
    ctx.add(top = new Box(100, 10), Side.TOP);
    ctx.add(bottom = new Box(100, 20), Side.BOTTOM);
    ctx.add(left = new Box(30, 50), Side.LEFT);
    ctx.add(right = new Box(40, 60), Side.RIGHT);
    // A null side puts this box in the middle region, as the centre assertions below show.
    ctx.add(center = new Box(50, 40), null);
    return ctx;
  }

  @Test
  public void borderLayoutPlacesFiveChildrenForEachAcceptedPair() {
    Paint paint = new Paint();
    LayoutContext ctx = border();
    // The total size is fixed at 200x150. The top and bottom strips span the full width, and the
    // left and right boxes share the band between them (10 to 130). The centre takes what remains:
    // 200-30-40 = 130 wide.
    Size size = ctx.measure(paint, new Constraints(200, 150));
    assertEquals(200, size.getWidth(), 0);
    assertEquals(150, size.getHeight(), 0);
    assertRect("top", 0, 0, 200, 10, top.bounds);
    assertRect("bottom", 0, 130, 200, 150, bottom.bounds);
    assertRect("left", 0, 10, 30, 130, left.bounds);
    assertRect("right", 160, 10, 200, 130, right.bounds);
    assertRect("center", 30, 10, 160, 130, center.bounds);
    // Moving the container by (5,7) shifts every child by the same offset. The centre goes from
    // (30,10) to (35,17).
    ctx.setBounds(new RectF(5, 7, 205, 157));
    assertRect("moved with the container", 35, 17, 165, 137, center.bounds);

    // Unconstrained, the width is 30+50+40 = 120, which exceeds the 100-wide strips. The height is
    // 10 + max(50,60,40) + 20 = 90.
    size = border().measure(paint, FREE);
    assertEquals(120, size.getWidth(), 0);
    assertEquals(90, size.getHeight(), 0);
    assertRect("auto center", 30, 10, 80, 70, center.bounds);
    assertRect("auto right", 80, 10, 120, 70, right.bounds);

    // The width is forced to 200 while the height keeps its natural 90, so the centre widens to
    // 130 and spans 10 to 70.
    size = border().measure(paint, c(SizeMode.EXACT, 200, null, SizeMode.UNSPECIFIED, 0, null));
    assertEquals(90, size.getHeight(), 0);
    assertRect("at width", 30, 10, 160, 70, center.bounds);

    // The natural height of 90 is clamped up to 100, leaving a middle band of 100-10-20 = 70, so
    // the centre ends at 80.
    size = border().measure(paint, c(SizeMode.EXACT, 200, null, SizeMode.BOUNDED, 0, new Range(100, 150)));
    assertEquals(100, size.getHeight(), 0);
    assertRect("fit width", 30, 10, 160, 80, center.bounds);

    // The width stays at its natural 120, but the height of 90 is clamped to 80. That shrinks the
    // middle band to 50 and puts the bottom strip at 60 to 80.
    size = border().measure(paint, new Constraints(new Range(0, 300), new Range(0, 80)));
    assertEquals(120, size.getWidth(), 0);
    assertEquals(80, size.getHeight(), 0);
    assertRect("in bounds", 30, 10, 80, 60, center.bounds);
    assertRect("in bounds bottom", 0, 60, 120, 80, bottom.bounds);
  }

  @Test
  public void singleChildLayoutPlacesItsChildForEachAcceptedPair() {
    Paint paint = new Paint();
    LayoutContext ctx = new LayoutContext(new SingleChildLayout());
    Box child = new Box(50, 20);
    ctx.add(child, null);

    Size size = ctx.measure(paint, FREE);
    assertEquals(50, size.getWidth(), 0);
    assertRect("free", 0, 0, 50, 20, child.bounds);
    size = ctx.measure(paint, c(SizeMode.EXACT, 200, null, SizeMode.UNSPECIFIED, 0, null));
    assertEquals(200, size.getWidth(), 0);
    assertEquals(20, size.getHeight(), 0);
    // Centred horizontally at (200-50)/2 = 75, with the natural height of 20.
    assertRect("centred", 75, 0, 125, 20, child.bounds);
    size = ctx.measure(paint, c(SizeMode.BOUNDED, 0, new Range(0, 30), SizeMode.UNSPECIFIED, 0, null));
    assertEquals(30, size.getWidth(), 0);
    // The box keeps its 50 width inside a 30 result, so centring gives (30-50)/2 = -10.
    assertRect("centred in the largest width", -10, 0, 40, 20, child.bounds);
    size = ctx.measure(paint, c(SizeMode.BOUNDED, 0, new Range(0, 100), SizeMode.EXACT, 40, null));
    assertEquals(20, size.getHeight(), 0);
    // Although the height mode is EXACT 40, the asserted size height is 20 and the box sits at the
    // origin.
    assertRect("fixed", 0, 0, 50, 20, child.bounds);
    ctx.measure(paint, c(SizeMode.BOUNDED, 0, new Range(0, 40), SizeMode.BOUNDED, 0, new Range(0, 100)));
    // With a width of 40, centring the 50-wide box gives (40-50)/2 = -5.
    assertRect("fit height", -5, 0, 45, 20, child.bounds);
  }

  @Test
  public void refusedPairsThrow() {
    Paint paint = new Paint();
    LayoutContext single = new LayoutContext(new SingleChildLayout());
    single.add(new Box(1, 1), null);
    // An unspecified width with an exact or bounded height must fail for both layout kinds.
    Constraints[] refusedByBoth = {
        c(SizeMode.UNSPECIFIED, 0, null, SizeMode.EXACT, 10, null),
        c(SizeMode.UNSPECIFIED, 0, null, SizeMode.BOUNDED, 0, new Range(0, 10)) };
    for (Constraints refused : refusedByBoth) {
      // A fresh border context is built for each attempt, while the same single-child context is
      // reused.
      for (LayoutContext ctx : new LayoutContext[] { border(), single }) {
        try {
          ctx.measure(paint, refused);
          fail("accepted " + refused.getWidthMode() + "/" + refused.getHeightMode());
        } catch (RuntimeException expected) {
          assertEquals("the layout's own exception", RuntimeException.class, expected.getClass());
        }
      }
    }
    try {
      border().measure(paint, c(SizeMode.BOUNDED, 0, new Range(0, 10), SizeMode.EXACT, 10, null));
      fail("border layout accepted bounded/exact");
    } catch (RuntimeException expected) {
      assertEquals("the layout's own exception", RuntimeException.class, expected.getClass());
    }
    try {
      single.measure(paint, new Constraints(10, 10));
      fail("single child layout accepted exact/exact");
    } catch (RuntimeException expected) {
      assertEquals("the layout's own exception", RuntimeException.class, expected.getClass());
    }
  }
}
