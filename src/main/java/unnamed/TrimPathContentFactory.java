/*
 * Holds a trim path's start, end and offset sequences, along with its index and whether several
 * trims apply. For each layer it creates a TrimPathEffect that reads these values from this
 * factory.
 */
package unnamed;

/** Data class representing the start, end, and offset of a trim path.  */
public final class TrimPathContentFactory implements ContentFactory {
    public final ListBackedSequence start;
    public final ListBackedSequence end;
    public final ListBackedSequence offset;
    public final boolean multipleTrims;
    public final int index;

    public TrimPathContentFactory(
            String name,
            int index,
            ListBackedSequence start,
            ListBackedSequence end,
            ListBackedSequence offset,
            boolean multipleTrims) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.multipleTrims = multipleTrims;
    }

    @Override
    public final NamedListUpdater createContent(
            DrawContext drawContext, o08 composition, ContentLayer contentLayer) {
        // Each call builds a new effect for the given layer, passing this factory so the effect
        // can read the stored sequences.
        return new TrimPathEffect(contentLayer, this);
    }

    @Override
    public final String toString() {
        // Only start, end and offset appear in the text; index and multipleTrims are left out.
        return "Trim Path: {start: " + start + ", end: " + end + ", offset: " + offset + "}";
    }
}
