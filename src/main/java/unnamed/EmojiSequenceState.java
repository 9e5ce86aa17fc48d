/*
 * Holds the walk state while matching code points against a GlyphNode tree that starts at root.
 * reset returns to the root with state 1 and depth 0, and leaves previous and lastCodePoint as
 * they are.
 */
package unnamed;

public final class EmojiSequenceState {
    public final GlyphNode root;
    public byte state = 1;
    public GlyphNode current;
    public GlyphNode previous;
    public int depth;
    public int lastCodePoint;

    public EmojiSequenceState(GlyphNode root) {
        this.root = root;
        this.current = root;
    }

    public final void reset() {
        this.state = 1;
        this.current = root;
        this.depth = 0;
    }

    public final boolean isEmojiSequence() {
        final GlyphMetadata meta = this.current.metadata;
        final TableView table = meta.table();
        byte isValidEmoji;
        // An offset of 0 means the table has no entry in slot 6, which counts as not an emoji;
        // otherwise a nonzero byte there counts as one.
        int offset = table.offset( 6);
        if (offset != 0 && table.buffer.get( offset + table.position) != 0) {
            isValidEmoji = 1;
        } else {
            isValidEmoji = 0;
        }

        if (isValidEmoji != 0) {
            return true;
        }
        // U+FE0F is the emoji presentation variation selector.
        return lastCodePoint == 0xFE0F;
    }
}
