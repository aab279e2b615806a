/*
 * Lays out up to five children in top, bottom, left, right and center slots and returns the size
 * they occupy. measure reads the width and height modes from the context-resolved constraints and
 * picks a strategy for each pair. Each strategy measures the children in a fixed order: top,
 * bottom, left, right, center. Later children get the space the earlier ones left, and the
 * strategy writes each child's rectangle through setBounds. measureAtWidth and measureFitWidth
 * re-enter measure with tighter constraints. measureInBounds and measureFillHeight also read and
 * update the shared LayoutState.flag and DrawCounter.count statics.
 */
package layout.border;

import app.ui.core.math.Range;
import app.chart.draw.geometry.state.DrawCounter;
import app.chart.engine.layout.Side;
import app.ui.core.geom.Size;

import android.graphics.Paint;
import android.graphics.RectF;

public class BorderLayout implements Layout {
    private LayoutElement centerChild;
    private LayoutElement topChild;
    private LayoutElement bottomChild;
    private LayoutElement leftChild;
    private LayoutElement rightChild;

    /**
     * A null constraint stores the child in the center slot; otherwise the Side value picks the
     * slot, and setting a slot again replaces its previous child.
     */
    public void setChild(LayoutElement child, Object constraints) {
        if (constraints == null) {
            this.centerChild = child;
        }
        Side side = (Side) constraints;
        if (side == Side.TOP) {
            this.topChild = child;
        }
        if (side == Side.BOTTOM) {
            this.bottomChild = child;
        }
        if (side == Side.LEFT) {
            this.leftChild = child;
        }
        if (side == Side.RIGHT) {
            this.rightChild = child;
        }
    }

    public Size measure(LayoutContext ctx, Paint font, Constraints constraints) {
        // The modes are taken from the resolved constraints, but the width, ranges and constraints
        // handed to the strategies come from the argument as given.
        Constraints canvasConstraints = ctx.resolve(constraints);
        Size size = null;
        SizeMode wm = canvasConstraints.getWidthMode();
        SizeMode hm = canvasConstraints.getHeightMode();
        if (wm == SizeMode.UNSPECIFIED) {
            if(hm == SizeMode.UNSPECIFIED) {
                size = this.measureAuto(ctx, font);
            }
            else if(hm == SizeMode.EXACT) {
                throw new RuntimeException(BorderLayout.invalidStateMessage);
            }
            else if(hm == SizeMode.BOUNDED) {
                throw new RuntimeException(BorderLayout.invalidStateMessage);
            }
        } else if(wm == SizeMode.EXACT){
            if(hm == SizeMode.UNSPECIFIED) {
                size = this.measureAtWidth(ctx, font, constraints.getWidth());
            }
            else if(hm == SizeMode.EXACT) {
                size = this.measureFillHeight(ctx, font, constraints);
            }
            else if(hm == SizeMode.BOUNDED) {
                size = this.measureFitWidth(ctx, font, constraints);
            }

        } else if(wm == SizeMode.BOUNDED) {
            if (hm == SizeMode.UNSPECIFIED) {
                throw new RuntimeException(BorderLayout.invalidStateMessage);
            }
            else if(hm == SizeMode.EXACT) {
                throw new RuntimeException(BorderLayout.invalidStateMessage);
            }
            else if(hm == SizeMode.BOUNDED) {
                size = this.measureInBounds(ctx, constraints.getWidthRange(), constraints.getHeightRange(), font);
            }
        }
        // The chosen strategy's size passes through the context's width and height adjustments
        // before it is returned.
        return new Size(ctx.adjustWidth(size.getWidth()), ctx.adjustHeight(size.getHeight()));
    }

    /**
     * Measures every child without constraints and places them at natural size. Absent children
     * leave zeros in the arrays, so they add nothing to the sums or maxima. Example: top 100x20,
     * bottom 80x10, left 30x50, right 20x40, center 40x60 gives width max(100, 80, 90) = 100 and
     * middle height max(50, 50, 60) = 60, so height is 90.
     */
    protected Size measureAuto(LayoutContext ctx, Paint font) {
        float[] widths = new float[5];
        float[] heights = new float[5];

        // width = max(top, bottom, w_left+w_center+w_right)
        // height = h_top+h_bottom+max(h_left, h_right, h_center)

        if (this.topChild != null) {
            Size s = topChild.measure(font, Constraints.UNCONSTRAINED);
            widths[0] = s.width;
            heights[0] = s.height;
        }
        if (this.bottomChild != null) {
            Size s = bottomChild.measure(font, Constraints.UNCONSTRAINED);
            widths[1] = s.width;
            heights[1] = s.height;
        }
        if (this.leftChild != null) {
            Size s = leftChild.measure(font, Constraints.UNCONSTRAINED);
            widths[2] = s.width;
            heights[2] = s.height;
        }
        if (this.rightChild != null) {
            Size s = rightChild.measure(font, Constraints.UNCONSTRAINED);
            widths[3] = s.width;
            heights[3] = s.height;
        }
        // Left and right share the taller of their two heights before the center is measured, so
        // the side columns match in height.
        heights[2] = Math.max(heights[2], heights[3]);
        heights[3] = heights[2];
        if (this.centerChild != null) {
            Size s = centerChild.measure(font, Constraints.UNCONSTRAINED);
            widths[4] = s.width;
            heights[4] = s.height;
        }
        float width = Math.max(widths[0], Math.max(widths[1], widths[2]+widths[4]+widths[3]));
        // The middle band takes the tallest of the sides and the center, so with the example above
        // the band is 60 high and spans y 20 to 80.
        float height1 = Math.max(heights[2], Math.max(heights[3], heights[4]));
        float height = heights[0]+heights[1] + height1;
        if (this.topChild != null) {
            this.topChild.setBounds( new RectF(0, 0, width, heights[0]));
        }
        if (this.bottomChild != null) {
            this.bottomChild.setBounds( new RectF(0, height-heights[1], width, height));
        }
        if (this.leftChild != null) {
            this.leftChild.setBounds( new RectF(0, heights[0], widths[2], heights[0]+height1));
        }
        if (this.rightChild != null) {
            this.rightChild.setBounds( new RectF(width-widths[3], heights[0], width, heights[0]+height1));
        }
        if (this.centerChild != null) {
            // The center sits between the side columns: x from the left width to the total width
            // minus the right width, so 30 to 80 in the example.
            this.centerChild.setBounds( new RectF(widths[2], heights[0], width-widths[3], heights[0]+height1));
        }
        return new Size(width, height);
    }

    /**
     * Lays out at the exact width first; when the resulting height falls outside the allowed
     * range, it measures again with the height clamped into that range.
     */
    protected Size measureFitWidth(LayoutContext ctx, Paint font, Constraints constraints) {
        Size size = this.measureAtWidth(ctx, font, constraints.getWidth());
        if(constraints.getHeightRange().contains(size.getHeight())) {
            return size;
        } else{
            return this.measure(ctx, font, constraints.withHeight((float) constraints.getHeightRange().clamp(size.getHeight())));
        }
    }

    /**
     * Measures each child against the given width to work out the total height, then hands the
     * width and that height back to measure for the final layout. No bounds are set in this pass.
     */
    protected Size measureAtWidth(LayoutContext ctx, Paint font, float constrainedWidth) {
        // width = max(top, bottom, w_left+w_center+w_right)
        // height = h_top+h_bottom+max(h_left, h_right, h_center)

        float[] widths = new float[5];
        float[] heights = new float[5];
        Constraints constraints = new Constraints(constrainedWidth, null, SizeMode.EXACT, 0, null, SizeMode.UNSPECIFIED);

        if (this.topChild != null) {
            Size s = topChild.measure(font, constraints);
            widths[0] = s.width;
            heights[0] = s.height;
        }
        if (this.bottomChild != null) {
            Size s = bottomChild.measure(font, constraints);
            widths[1] = s.width;
            heights[1] = s.height;
        }

        // The left child may take any width up to the full width.
        Constraints sideConstraints = new Constraints(0, new Range(0, constrainedWidth), SizeMode.BOUNDED, 0, null, SizeMode.UNSPECIFIED);
        if (this.leftChild != null) {
            Size s = leftChild.measure(font, sideConstraints);
            widths[2] = s.width;
            heights[2] = s.height;
        }
        if (this.rightChild != null) {
            // The right child's range runs from the smaller of the left width and the remaining
            // width up to the remaining width, floored at zero. Example: width 200 and left 50
            // give [50, 150]; left 180 gives remaining 20 and range [20, 20].
            float right_width = Math.max(constrainedWidth - widths[2], 0);
            Constraints constraints3 = new Constraints(0, new Range(Math.min(widths[2],right_width), right_width), SizeMode.BOUNDED, 0, null, SizeMode.UNSPECIFIED);
            Size s = rightChild.measure(font, constraints3);
            widths[3] = s.width;
            heights[3] = s.height;
        }
        heights[2] = Math.max(heights[2], heights[3]);
        heights[3] = heights[2];

        // center is given remainder of width

        if (this.centerChild != null) {
            // The center gets exactly the width left after both side columns.
            Constraints centerConstraints = new Constraints(constrainedWidth-widths[2]-widths[3], null, SizeMode.EXACT, 0, null, SizeMode.UNSPECIFIED);
            Size s = centerChild.measure(font, centerConstraints);
            widths[4] = s.width;
            heights[4] = s.height;
        }

        float height = heights[0]+heights[1] + Math.max(heights[2], Math.max(heights[3], heights[4]));

        // The result of measure on these constraints, including the mode strategy it picks,
        // becomes this method's result.
        return this.measure(ctx, font, new Constraints(constrainedWidth, height));
    }

    /**
     * Gives each child the bounds that remain after the children measured before it. The height
     * bound is offset by the top height for the bottom child, and by the top plus bottom heights
     * for the sides and center. The width bound is offset by the left width for the right child,
     * and by both side widths for the center.
     */
    protected Size measureInBounds(LayoutContext ctx, Range widthBound, Range heightBound, Paint font) {
        // The flag is read before any child is measured, so the counter update at the end depends
        // on its value on entry, not on any change made during child measurement.
        boolean flag = LayoutState.flag;
        float[] widths = new float[5];
        float[] heights = new float[5];

        if (this.topChild != null) {
            Constraints constraints =
                new Constraints(widthBound, heightBound);
            Size s = topChild.measure(font, constraints);
            widths[0] = s.width;
            heights[0] = s.height;
        }

        if (this.bottomChild != null) {
            Range restBound = Range.offset(heightBound, -heights[0], false);
            Constraints constraints =
                new Constraints(widthBound, restBound);
            Size s = bottomChild.measure(font, constraints);
            widths[1] = s.width;
            heights[1] = s.height;
        }
        Range restBound = Range.offset(heightBound, -(heights[0] + heights[1]), false);

        if (this.leftChild != null) {
            Constraints constraints =
                new Constraints(widthBound, restBound);
            Size s = leftChild.measure(font, constraints);
            widths[2] = s.width;
            heights[2] = s.height;
        }
        Range rightBound = Range.offset(widthBound, -widths[2], false);
        if (this.rightChild != null) {
            Constraints constraints =
                new Constraints(rightBound, restBound);
            Size s = rightChild.measure(font, constraints);
            widths[3] = s.width;
            heights[3] = s.height;
        }
        // Side columns are equalized to the taller one; the center's own height only affects the
        // total height.
        heights[2] = Math.max(heights[2], heights[3]);
        heights[3] = heights[2];

        Range centerBound = Range.offset(widthBound, -(widths[2] + widths[3]), false);
        if (this.centerChild != null) {
            Constraints constraints =
                new Constraints(centerBound, restBound);
            Size s = centerChild.measure(font, constraints);
            widths[4] = s.width;
            heights[4] = s.height;
        }

        float width = Math.max(widths[0], Math.max(widths[1], widths[2]+widths[4]+widths[3]));
        float height = heights[0]+heights[1] + Math.max(heights[2], Math.max(heights[3], heights[4]));

        if (this.topChild != null) {
            this.topChild.setBounds( new RectF(0, 0, width, heights[0]));
        }
        if (this.bottomChild != null) {
            this.bottomChild.setBounds( new RectF(0, height-heights[1], width, height));
        }
        if (this.leftChild != null) {
            this.leftChild.setBounds( new RectF(0, heights[0], widths[2], heights[0]+heights[2]));
        }
        if (this.rightChild != null) {
            this.rightChild.setBounds( new RectF(width-widths[3], heights[0], width, heights[0]+heights[3]));
        }
        if (this.centerChild != null) {
            // Unlike the sides, the center stretches down to the top of the bottom child.
            this.centerChild.setBounds( new RectF(widths[2], heights[0], width-widths[3], height-heights[1]));
        }
        Size size = new Size( width, height);
        // DrawCounter.count grows by one for each call made while the flag was set on entry.
        if(flag) DrawCounter.count++;
        return size;
    }

    /**
     * Fills exactly the given width and height: top and bottom take the full width and their
     * measured heights, and the middle band gets whatever height remains. Example: 300x200 with
     * top 30 and bottom 20 gives a band 150 high. Left 60 and right 40 then leave the center 200
     * wide, at x 60 to 260 and y 30 to 180.
     */
    protected Size measureFillHeight(LayoutContext ctx, Paint font, Constraints constraints) {
        boolean flag = LayoutState.flag;
        float[] widths = new float[5];
        float[] heights = new float[5];

        widths[0] = constraints.getWidth();

        if (this.topChild != null) {
            // Top may take any height up to the whole height; bottom may take up to what top left.
            Constraints topConstraints = new Constraints(widths[0], null, SizeMode.EXACT, 0,
                new Range(0, constraints.getHeight()), SizeMode.BOUNDED);
            Size s = topChild.measure(font, topConstraints);
            heights[0] = s.height;
        }

        widths[1] = widths[0];
        if (this.bottomChild != null) {
            Constraints bottomConstraints = new Constraints(widths[0], null, SizeMode.EXACT, 0,
                new Range(0, constraints.getHeight()-heights[0]), SizeMode.BOUNDED);
            Size s = bottomChild.measure(font, bottomConstraints);
            heights[1] = s.height;
        }
        // center fills remaining space

        heights[2] = constraints.getHeight()-heights[1]-heights[0];

        if (this.leftChild != null) {
            // Side children get the band height exactly and a bounded width; the right child's
            // upper bound is the width left after the left child, floored at zero.
            Constraints leftConstraints = new Constraints(0, new Range(0, constraints.getWidth()), SizeMode.BOUNDED, heights[2], null, SizeMode.EXACT);
            Size s = leftChild.measure(font, leftConstraints);
            widths[2] = s.width;
        }

        heights[3] = heights[2];
        if (this.rightChild != null) {
            Range available_width = new Range(0, Math.max(constraints.getWidth() - widths[2], 0));
            Constraints rightConstraints = new Constraints(0, available_width, SizeMode.BOUNDED, heights[2], null, SizeMode.EXACT);
            Size s = rightChild.measure(font, rightConstraints);
            widths[3] = s.width;
        }

        heights[4] = heights[2];
        widths[4] = constraints.getWidth() - widths[3] - widths[2];
        Constraints centerConstraints = new Constraints(widths[4], heights[4]);
        if (this.centerChild != null) {
            // The center's measured size is not used; its rectangle always fills the remaining
            // band.
            centerChild.measure(font, centerConstraints);
        }

        if (this.topChild != null) {
            this.topChild.setBounds( new RectF(0, 0, widths[0], heights[0]));
        }

        if (this.bottomChild != null) {
            // Bottom starts directly under the middle band, so it ends at the full height when
            // top, band and bottom add up to it.
            this.bottomChild.setBounds( new RectF(0, heights[0] + heights[2], widths[1], heights[0] + heights[2] + heights[1]));
        }

        if (this.leftChild != null) {
            this.leftChild.setBounds( new RectF(0, heights[0], widths[2], heights[0] + heights[2]));
        }

        if (this.rightChild != null) {
            this.rightChild.setBounds( new RectF(widths[2] + widths[4], heights[0], widths[2] + widths[4] + widths[3], heights[0] + heights[3]));
        }

        if (this.centerChild != null) {
            this.centerChild.setBounds( new RectF(widths[2], heights[0], widths[2] + widths[4] , heights[0] + heights[4]));
        }

        // The returned size is always the given width and height, whatever the children measured.
        Size size = new Size(constraints.getWidth(), constraints.getHeight());

        // Once DrawCounter.count is nonzero, each call sets LayoutState.flag to the opposite of
        // its value on entry.
        if(DrawCounter.count != 0) {
            LayoutState.flag = !flag;
        }
        return size;
    }

    /**
     * Empties all five slots.
     */
    public void clearChildren() {
        this.centerChild  = null;
        this.topChild     = null;
        this.bottomChild  = null;
        this.leftChild    = null;
        this.rightChild   = null;
    }

    static {
        // The message is decoded once when the class loads and reused for every mode pair measure
        // rejects.
        invalidStateMessage = decode("");
    }

    // XOR-decodes an encoded message with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Exception text for width and height mode pairs that measure does not lay out.
     */
    private final static String invalidStateMessage;
}
