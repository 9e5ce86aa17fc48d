/*
 * Content factory for a ListBackedSequence: create() builds a SequenceContent from the draw
 * context, the layer and this model.
 */
package unnamed;

public final class SequenceContentModel implements ContentFactory
{
    public final ListBackedSequence owner;

    public SequenceContentModel(String tag, ListBackedSequence owner) {
        this.owner = owner;
    }

    @Override
    public final NamedListUpdater create(DrawContext context, LottieComposition composition, ContentLayer layer) {
        return new SequenceContent(context, layer, this);
    }
}
