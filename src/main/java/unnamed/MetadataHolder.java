/*
 * Collects metadata items by type. setMetadata puts each item in its own slot, replacing any
 * earlier first tag, second tag or timestamp. Other tags are added to a set, and any other type is
 * rejected through Preconditions2.fail.
 */
package unnamed;

import java.util.HashSet;

public final class MetadataHolder {

    public FirstTagData firstTag;
    public SecondTagData secondTag;
    public Mp4Timestamp timeInfo;
    /**
     * A set, so an OtherTag equal to one already held is not added twice.
     */
    public final HashSet otherEntries;

    public MetadataHolder() {
        firstTag = new FirstTagData(0);
        otherEntries = new HashSet();
        // Adds 2082844800 to the current Unix seconds for the MP4 time base, e.g. Unix second 1000
        // becomes 2082845800; the same value fills both Mp4Timestamp arguments.
        long now = System.currentTimeMillis() / 1000L + 2082844800L;
        timeInfo = new Mp4Timestamp(now, now);
    }

    public final void setMetadata(TimestampInfo source) {
        if (source instanceof FirstTagData) {
            firstTag = (FirstTagData) source;
            return;
        }

        if (source instanceof SecondTagData) {
            secondTag = (SecondTagData) source;
            return;
        }

        if (source instanceof Mp4Timestamp) {
            timeInfo = (Mp4Timestamp) source;
            return;
        }

        if (source instanceof OtherTag) {
            otherEntries.add((OtherTag) source);
            return;
        }

        Preconditions2.fail("Unsupported metadata");
    }
}
