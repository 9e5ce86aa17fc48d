/*
 * Describes a named, indexed shape path with a type and a closed flag, and builds its drawable
 * content as a ShapePathContent bound to the layer.
 */
package unnamed;

public final class ShapePath implements ContentFactory {
  public final String name;
  public final int index;
  public final ShapeType type;
  public final boolean closed;

  public ShapePath(String name, int index, ShapeType type, boolean closed) {
    this.name = name;
    this.index = index;
    this.type = type;
    this.closed = closed;
  }

  @Override
  public final NamedListUpdater createPath(final DrawContext drawContext,
    final LottieComposition composition, final ContentLayer layer) {
    // composition is not passed on; the content receives this descriptor itself.
    return new ShapePathContent(drawContext, layer, this);
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("ShapePath{");
    // Only name and index appear in the text; type and closed are left out.
    sb.append("name=").append(name)
      .append(", index=").append(index);
    sb.append('}');
    return sb.toString();
  }
}
