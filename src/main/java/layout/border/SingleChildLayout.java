/*
 * Sizes and places one child, always the first entry of the context's children list. The layout
 * holds no child of its own, so setChild and clearChildren do nothing. measure dispatches directly
 * on the argument's modes. It uses five mode pairs and throws for the other four, and for a mode
 * outside the three. Several strategies measure the child's natural size first and, when the width
 * or height misses the allowed range, retry with a width or height taken from that range.
 */
package layout.border;

import app.ui.core.geom.Size;

import android.graphics.Paint;
import android.graphics.RectF;

public class SingleChildLayout implements Layout {
    public void setChild(LayoutElement child, Object constraints) {
    }

    /**
     * The modes are not resolved or adjusted through the context, unlike in the border layout.
     */
    public Size measure(LayoutContext ctx, Paint font, Constraints constraints) {
        SizeMode wm = constraints.getWidthMode();
        SizeMode hm = constraints.getHeightMode();

        if (wm == SizeMode.UNSPECIFIED) {
            if(hm == SizeMode.UNSPECIFIED) {
                return this.measureChild(ctx, font);
            }
            else if(hm == SizeMode.EXACT) {
                throw new RuntimeException(SingleChildLayout.messages[1]);
            }
            else if(hm == SizeMode.BOUNDED) {
                throw new RuntimeException(SingleChildLayout.messages[1]);
            }
        } else if(wm == SizeMode.EXACT){
            if(hm == SizeMode.UNSPECIFIED) {
                return this.measureCentered(ctx, font, constraints);
            }
            else if(hm == SizeMode.EXACT) {
                throw new RuntimeException(SingleChildLayout.messages[1]);
            }
            else if(hm == SizeMode.BOUNDED) {
                throw new RuntimeException(SingleChildLayout.messages[1]);
            }

        } else if(wm == SizeMode.BOUNDED) {
            if (hm == SizeMode.UNSPECIFIED) {
                return this.measureFillWidth(ctx, font, constraints);
            }
            else if(hm == SizeMode.EXACT) {
                return this.measureFixed(ctx, font, constraints);
            }
            else if(hm == SizeMode.BOUNDED) {
                return this.measureFitHeight(ctx, font, constraints);
            }
        }

        // Reached only when a mode is none of the three handled values.
        throw new IllegalArgumentException(SingleChildLayout.messages[0]);
    }

    /**
     * Centers the child horizontally within the exact width at its natural size. Example: width
     * 100 with a 40-wide child gives x 30 to 70; a 120-wide child gives x -10 to 110.
     */
    protected Size measureCentered(LayoutContext ctx, Paint font, Constraints constraints) {
        LayoutElement child = (LayoutElement) ctx.getChildren().get(0);
        Size size = child.measure(font, Constraints.UNCONSTRAINED);
        float divWidth = constraints.getWidth();
        child.setBounds( new RectF((divWidth-size.width)/2, 0, (divWidth+size.width)/2, size.height));
        return new Size(divWidth, size.height);
    }

    /**
     * Keeps the centered result if its height is in range; otherwise retries through
     * measureDefault with the height clamped into the range.
     */
    protected Size measureShrinkable(LayoutContext ctx, Paint font, Constraints constraints) {
        Size size = this.measureCentered(ctx, font, constraints);
        if(constraints.getHeightRange().contains(size.height)) {
            return size;
        } else{
            return this.measureDefault(ctx, font, constraints.withHeight((float) constraints.getHeightRange().clamp(size.getHeight())));
        }
    }

    protected Size measureDefault(LayoutContext ctx, Paint font, Constraints remaining) {
        return this.measureCentered(ctx, font, remaining);
    }

    /**
     * Keeps the child's natural size when its width fits the range; otherwise it sets the width to
     * the range maximum and continues through measureShrinkable.
     */
    protected Size measureFitHeight(LayoutContext ctx, Paint font, Constraints constraints) {
        Size size = this.measureChild(ctx, font);
        if(constraints.getWidthRange().contains(size.width)) {
            return size;
        } else{
            return this.measureShrinkable(ctx, font, constraints.withWidth((float) constraints.getWidthRange().getMax()));
        }
    }

    /**
     * Keeps the natural size when the width fits. Otherwise the width is clamped and the child is
     * centered: range 50 to 80 with a 100-wide child gives width 80 and child x -10 to 90.
     */
    protected Size measureFixed(LayoutContext ctx, Paint font, Constraints constraints) {
        Size size = this.measureFitWidth(ctx, font, constraints);
        if(constraints.getWidthRange().contains(size.width)) {
            return size;
        } else{
            return this.measureDefault(ctx, font, constraints.withWidth((float) constraints.getWidthRange().clamp(size.getWidth())));
        }
    }

    protected Size measureFillWidth(LayoutContext ctx, Paint font, Constraints constraints) {
        Size size = this.measureChild(ctx, font);
        if(constraints.getWidthRange().contains(size.width)) {
            return size;
        } else{
            // An out-of-range width is replaced by the range maximum and the child is centered in
            // it.
            return this.measureCentered(ctx, font, constraints.withWidth((float) constraints.getWidthRange().getMax()));
        }
    }

    /**
     * Places the child at the origin at its unconstrained size and returns a new Size with the
     * same values.
     */
    protected Size measureChild(LayoutContext ctx, Paint font) {
        LayoutElement child = (LayoutElement) ctx.getChildren().get(0);
        Size size = child.measure(font, Constraints.UNCONSTRAINED);
        child.setBounds( new RectF(0, 0, size.width, size.height));
        return new Size(size.width, size.height);
    }

    protected Size measureFitWidth(LayoutContext ctx, Paint font, Constraints constraints) {
        return this.measureChild(ctx, font);
    }

    public void clearChildren() {
    }

    static {
        // Index 0 is thrown for an unrecognized mode, index 1 for the mode pairs measure rejects.
        messages = new String[2] ;
        SingleChildLayout.messages[0] = decode("");
        SingleChildLayout.messages[1] = decode("");
    }

    // XOR-decodes an encoded message with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private final static String[] messages;
}
