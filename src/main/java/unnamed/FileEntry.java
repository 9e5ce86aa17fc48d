package unnamed;

import org.json.JSONObject;

public final class FileEntry {
    public final String name;
    public final String label;
    public final String path;
    public final long sizeBytes;
    public final JSONObject json;
    public final boolean isDirectory;

    public FileEntry(String name, String label, String path, long sizeBytes, JSONObject json, boolean isDirectory) {
        this.name = name;
        this.label = label;
        this.path = path;
        this.sizeBytes = sizeBytes;
        this.json = json;
        this.isDirectory = isDirectory;
    }

    /**
     * Integer division truncates: 3,000,000 bytes shows as 2 MiB, and anything under 1,048,576
     * bytes shows 0 MiB.
     */
    public final String getSizeLabel() {
        return this.label + " \u00b7 " + (this.sizeBytes / 1048576) + " MiB";
    }
}
