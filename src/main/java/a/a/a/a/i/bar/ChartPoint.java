package a.a.a.a.i.bar;

/**
 * A point in pixels, equal to another at the same place.
 */
public class ChartPoint
{
  public final float x;
  public final float y;

  /** The owner is the renderer that collects the point. */
  public ChartPoint(Object owner, float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  @Override
  public boolean equals(Object other)
  {
    // Only x and y are compared, and exactly. The owner is not kept, so points from different
    // renderers at the same pixel are equal.
    return other instanceof ChartPoint && ((ChartPoint) other).x == x && ((ChartPoint) other).y == y;
  }

  @Override
  public int hashCode()
  {
    return 31 * Float.hashCode(x) + Float.hashCode(y);
  }
}
