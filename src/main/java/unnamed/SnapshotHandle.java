/*
 * Handle for one entry of a DiskEntryCache that keeps its key, size and list of byte sources.
 * Closing the handle closes each source through IoUtils.closeQuietly.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class SnapshotHandle implements Closeable {
    public final ArrayList entries;
    public final String key;
    public final long size;
    public final DiskEntryCache store;

    public SnapshotHandle(DiskEntryCache cache, String str, long j, ArrayList arrayList, long[] jArr) {
        // These getClass calls reject a null key or length array with NullPointerException; the
        // array itself is not stored.
        str.getClass();
        jArr.getClass();
        this.store = cache;
        this.key = str;
        this.size = j;
        this.entries = arrayList;
    }

    @Override
    public final void close() {
        ArrayList entries = this.entries;
        int count = entries.size();
        int i = 0;
        // The count is read once, before the loop, and the index advances before each close.
        while (i < count) {
            Object entry = entries.get(i);
            i++;
            IoUtils.closeQuietly((ByteSource) entry);
        }
    }
}
