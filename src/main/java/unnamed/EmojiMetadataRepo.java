/*
 * Builds a lookup index over an offset-based metadata table. The number of entries comes from the
 * vector at field offset 6. For each entry, the code writes the codepoint from field 4 as UTF-16
 * into emojiChars and inserts the item into the GlyphNode trie rooted at rootNode. The bounds
 * given to the trie come from the length of the entry's field 16 vector.
 */
package unnamed;

import android.graphics.Typeface;

public final class EmojiMetadataRepo {

    public final GlyphNode rootNode;
    public final char[] emojiChars;
    public final MetadataTable metadataList;
    public final Typeface typeface;

    public EmojiMetadataRepo(Typeface typeface, MetadataTable metadataList) {
        int listSize;
        this.typeface = typeface;
        this.metadataList = metadataList;
        this.rootNode = new GlyphNode(1024);
        // length of the vector referenced at field offset 6
        int addr1 = metadataList.offset(6);
        int result2 = 0;
        // A zero offset is treated as an absent field, so a missing vector counts as empty and
        // emojiChars ends up with length zero.
        if (addr1 != 0) {
            int i = addr1 + metadataList.position;
            listSize = metadataList.buffer.getInt(i + metadataList.buffer.getInt(i));
        } else {
            listSize = 0;
        }
        // Each entry gets two chars because Character.toChars writes one or two UTF-16 units;
        // entry 3, for example, starts at index 6.
        this.emojiChars = new char[listSize << 1];
        MetadataTable metadataList2 = this.metadataList;
        // The same vector length is read again to bound the loop.
        int addr2 = metadataList2.offset(6);
        if (addr2 != 0) {
            int i2 = addr2 + metadataList2.position;
            result2 = metadataList2.buffer.getInt(i2 + metadataList2.buffer.getInt(i2));
        }

        for (int i3 = 0; i3 < result2; i3++) {
            MetadataItem metadataItem = new MetadataItem(this, i3);
            TableView tableView = metadataItem.getTable();
            int addr3 = tableView.offset(4);
            // A missing field 4 yields codepoint 0 in the entry's slot.
            Character.toChars(addr3 != 0 ? tableView.buffer.getInt(addr3 + tableView.position) : 0, this.emojiChars, i3 << 1);
            TableView codepointTable = metadataItem.getTable();
            int addr4 = codepointTable.offset(16);
            int codepointCount = 0;
            if (addr4 != 0) {
                int j = addr4 + codepointTable.position;
                codepointCount = codepointTable.buffer.getInt(j + codepointTable.buffer.getInt(j));
            }
            // An absent field 16 vector reads as length 0, so the condition passed to the check
            // holds only for a non-empty codepoint sequence.
            Checks.check("invalid metadata codepoint length",
                    codepointCount > 0);
            GlyphNode node = this.rootNode;
            TableView lengthTable = metadataItem.getTable();
            int addr5 = lengthTable.offset(16);
            int codepointLength = 0;
            if (addr5 != 0) {
                int k = addr5 + lengthTable.position;
                codepointLength = lengthTable.buffer.getInt(k + lengthTable.buffer.getInt(k));
            }
            // The length is re-read, and the last index passed is count minus one; a
            // three-codepoint sequence gives 0..2.
            node.put(
                    metadataItem,
                    0,
                    codepointLength - 1);
        }
    }
}
