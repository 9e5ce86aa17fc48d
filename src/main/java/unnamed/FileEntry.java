/*
 * Immutable record for one listed file or directory: path, label, storage, size in bytes, the JSON
 * it came from and a directory flag, plus two display helpers.
 */
package unnamed;

import org.json.JSONObject;

public final class FileEntry {
    public final String path;
    public final String label;
    public final String storage;
    public final long sizeBytes;
    public final JSONObject json;
    public final boolean isDirectory;

    public FileEntry(String path, String label, String storage, long sizeBytes, JSONObject json, boolean isDirectory) {
        this.path = path;
        this.label = label;
        this.storage = storage;
        this.sizeBytes = sizeBytes;
        this.json = json;
        this.isDirectory = isDirectory;
    }

    /**
     * Returns the label, not the path.
     */
    public final String getDisplayName() {
        return this.label;
    }

    public final String getSizeLabel() {
        // Integer division truncates, so 3,500,000 bytes shows as 3 MiB and anything under
        // 1,048,576 bytes shows as 0 MiB.
        return this.label + " \u00b7 " + (this.sizeBytes / 1048576) + " MiB";
    }
}
