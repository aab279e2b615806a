package app.geometry.axis;

/**
 * The rotation of category tick labels: upward labels turn counter-clockwise and end at their
 * tick, downward ones turn clockwise and start at it.
 */
public class LabelPositions {
    /**
     * No rotation.
     */
    public static final LabelPositions STANDARD = new LabelPositions(0);

    private final double angle;

    private LabelPositions(double angle) {
        this.angle = angle;
    }

    public static LabelPositions upRotation(double degrees) {
        // Upward rotation is stored negative, so a negative angle always means upward labels.
        return new LabelPositions(-degrees);
    }

    public static LabelPositions downRotation(double degrees) {
        return new LabelPositions(degrees);
    }

    /** Degrees, clockwise; negative for upward labels. */
    public double getAngle() {
        return angle;
    }
}
