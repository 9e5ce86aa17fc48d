/*
 * Collects four corner styles, four edge values and four corner-size styles, then copies them into
 * a DrawableState. The no-argument constructor fills every slot with a default, setEdgeSize
 * overwrites the four edge slots together, and toBuilder hands the current objects to a new state.
 */
package unnamed;

public final class DrawableStateBuilder {

  /**
   * Corner styles. Each starts as its own DefaultCornerStyle instance, so no two slots share an
   * object.
   */
  public CornerStyle topLeftCorner;
  public CornerStyle topRightCorner;
  public CornerStyle bottomRightCorner;
  public CornerStyle bottomLeftCorner;

  /**
   * Edge values, typed CornerSpec. Each starts at 0 and is replaced as a group by setEdgeSize.
   */
  public CornerSpec topEdge;
  public CornerSpec rightEdge;
  public CornerSpec bottomEdge;
  public CornerSpec leftEdge;

  /**
   * Corner-size slots, typed EdgeStyle. Each starts as a separate default EdgeStyle.
   */
  public EdgeStyle topLeftCornerSize;
  public EdgeStyle topRightCornerSize;
  public EdgeStyle bottomRightCornerSize;
  public EdgeStyle bottomLeftCornerSize;

  public DrawableStateBuilder() {
    this.topLeftCorner = new DefaultCornerStyle();
    this.topRightCorner = new DefaultCornerStyle();
    this.bottomRightCorner = new DefaultCornerStyle();
    this.bottomLeftCorner = new DefaultCornerStyle();
    this.topEdge = new FloatDefault(0.0F);
    this.rightEdge = new FloatDefault(0.0F);
    this.bottomEdge = new FloatDefault(0.0F);
    this.leftEdge = new FloatDefault(0.0F);
    this.topLeftCornerSize = new EdgeStyle();
    this.topRightCornerSize = new EdgeStyle();
    this.bottomRightCornerSize = new EdgeStyle();
    this.bottomLeftCornerSize = new EdgeStyle();
  }

  /**
   * Copies references, not objects, so the returned state and this builder share every style and
   * value. Changing a field here afterward does not change the state.
   */
  public final DrawableState toBuilder() {
    var builder = new DrawableState(0);
    builder.topLeftCorner = this.topLeftCorner;
    builder.topRightCorner = this.topRightCorner;
    builder.bottomRightCorner = this.bottomRightCorner;
    builder.bottomLeftCorner = this.bottomLeftCorner;
    builder.topEdge = this.topEdge;
    builder.rightEdge = this.rightEdge;
    builder.bottomEdge = this.bottomEdge;
    builder.leftEdge = this.leftEdge;
    builder.topLeftCornerSize = this.topLeftCornerSize;
    builder.topRightCornerSize = this.topRightCornerSize;
    builder.bottomRightCornerSize = this.bottomRightCornerSize;
    builder.bottomLeftCornerSize = this.bottomLeftCornerSize;
    return builder;
  }

  /**
   * Replaces, rather than mutates, all four edges with fresh FloatDefault values; for example
   * setEdgeSize(8f) leaves every edge at 8 and all corners as they were.
   */
  public final void setEdgeSize(float edgeSize) {
    this.topEdge = new FloatDefault(edgeSize);
    this.rightEdge = new FloatDefault(edgeSize);
    this.bottomEdge = new FloatDefault(edgeSize);
    this.leftEdge = new FloatDefault(edgeSize);
  }

  // Leaves every field unset.
  public DrawableStateBuilder(int unused) {}
}
