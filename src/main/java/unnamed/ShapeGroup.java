/*
 * Holds a name, a shape list and a hidden flag. createContent wraps this group in a ShapeContent
 * along with the draw context, layer and composition.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A named group of shapes.
 */
public final class ShapeGroup implements ContentFactory {
  public final String name;
  public final List shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  @Override public NamedListUpdater createContent(DrawContext drawContext, LottieComposition composition, ContentLayer contentLayer) {
    return new ShapeContent(drawContext, contentLayer, this, composition);
  }

  /**
   * The hidden flag is left out, and shapes are printed via toArray.
   */
  @Override public String toString() {
    return "ShapeGroup{" +
        "name='" + name + '\'' +
        " Shapes: " + Arrays.toString(shapes.toArray()) +
        '}';
  }
}
