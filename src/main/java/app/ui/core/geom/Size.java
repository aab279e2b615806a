package app.ui.core.geom;

/**
 * A width and a height in pixels.
 */
public class Size {
    /**
     * The fields are public and mutable; the getters return them directly.
     */
    public float width;
    public float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
