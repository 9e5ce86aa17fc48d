package unnamed;

/** Calculates the angular distance between a mapped position and an arc. */
public final class ArcDistanceCalculator {

  public final PositionMapper projection;
  public final ArcCenter center;
  public final float angle;
  public final float radius;

  public ArcDistanceCalculator(
      PositionMapper projection, ArcCenter arcCenter, float angle, float radius) {
    this.projection = projection;
    this.center = arcCenter;
    this.angle = angle;
    this.radius = radius;
  }

  /**
   * Maps touchX to a packed offset and takes its angle around the center. Returns how far the
   * wrapped difference from angle lies from radius.
   */
  public final float distanceToArc(float touchX) {
    PositionMapper projection = this.projection;
    ArcCenter center1 = this.center;
    long x = projection.toOffset(touchX);
    float touchXPxFromCenter = PackedOffset.getX(x) - center1.x;
    float touchYPxFromCenter = PackedOffset.getY(x) - center1.y;
    float touchAngleRad = AngleMath.angle(touchXPxFromCenter, touchYPxFromCenter);

    // Take the distance between the touch angle and the arc angle around the origin.
    float radialDistance = this.angle;
    // Wrapping by AngleMath.PERIOD means a full turn adds no distance.
    float wrappedAngleDiff = AngleMath.wrap(touchAngleRad - radialDistance, AngleMath.PERIOD);

    return Math.abs(wrappedAngleDiff - this.radius);
  }
}
