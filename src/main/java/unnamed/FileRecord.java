/*
 * Groups a byte payload with its MIME type, entry list, label, priority and limit; only the tag
 * field can be reassigned after construction.
 */
package unnamed;

import java.util.ArrayList;

public final class FileRecord {
    public Object tag;
    /**
     * Holds the caller's array reference as passed, not a copy, and the entries list is kept the
     * same way.
     */
    public final byte[] payload;
    public final ArrayList entries;
    public final int priority;
    public final String mimeType;
    public final int limit;
    public final String label;

    public FileRecord(byte[] data, String mimeType, ArrayList entries, String label, int priority, int limit) {
        this.payload = data;
        this.mimeType = mimeType;
        this.entries = entries;
        this.label = label;
        this.priority = priority;
        this.limit = limit;
    }

    /**
     * Uses -1 for both priority and limit.
     */
    public FileRecord(byte[] data, String mimeType, ArrayList entries, String label) {
        this(data, mimeType, entries, label, -1, -1);
    }

}
