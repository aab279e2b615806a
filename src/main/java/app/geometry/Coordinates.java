/*
 * Exposes a point's horizontal and vertical positions as double values.
 */
package app.geometry;

public interface Coordinates {
    double getX();
    double getY();
}
