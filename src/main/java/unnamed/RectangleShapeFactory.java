/*
 * Immutable description of a rectangle shape: name, position, size, a sequence, and a behind-scene
 * flag. It builds a RectangleDrawContent for a layer from its own fields.
 */
package unnamed;

public final class RectangleShapeFactory implements ContentFactory {
    public final String name;
    public final PathData position;
    public final AnimatedPointValue size;
    public final ListBackedSequence cap;
    public final boolean drawedBehindScene;

    public RectangleShapeFactory(String name, PathData position, AnimatedPointValue size, ListBackedSequence cap, boolean drawedBehindScene) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cap = cap;
        this.drawedBehindScene = drawedBehindScene;
    }

    @Override
    public final NamedListUpdater createContent(DrawContext drawContext, AnimationComposition composition, ContentLayer layer) {
        // The composition argument is not used; each call returns a new content object that reads
        // this factory's fields.
        return new RectangleDrawContent(drawContext, layer, this);
    }

    @Override
    public final String toString() {
        // The text form shows only position and size.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }
}
