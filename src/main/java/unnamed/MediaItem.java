package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * One recording found by MediaScanner: a content URI (MediaStore or SAF) or a file path, with the
 * name, type, date, size and duration read while scanning. sourceType says where it was found: 1
 * MediaStore, 2 hidden internal storage, 3 the selected SAF folder, 4 the app folder of older
 * Android versions.
 */
public final class MediaItem {
    public final byte sourceType;
    public final Uri uri;
    public final String path;
    public final String displayName;
    public final String mimeType;
    /**
     * Last modification time in epoch milliseconds, 0 when unknown.
     */
    public final long dateModified;
    /**
     * Size in bytes, 0 when unknown.
     */
    public final long sizeBytes;
    /**
     * Duration in milliseconds, 0 when unknown.
     */
    public final long durationMs;
    public final boolean isVideo;
    /**
     * Stable adapter id, derived from the key.
     */
    public final long id;

    public MediaItem(int sourceType, Uri uri, String path, String displayName, String mimeType,
                     long dateModified, long sizeBytes, long durationMs, boolean isVideo) {
        this.sourceType = (byte) sourceType;
        this.uri = uri;
        this.path = path;
        this.displayName = displayName != null ? displayName : "";
        this.mimeType = mimeType;
        this.dateModified = dateModified;
        this.sizeBytes = sizeBytes;
        this.durationMs = durationMs;
        this.isVideo = isVideo;
        this.id = getKey().hashCode() & 0xffffffffL;
    }

    /**
     * The location that identifies the item: "uri:" and the content URI, or "file:" and the path.
     */
    public final String getKey() {
        return uri != null ? "uri:" + uri : "file:" + path;
    }

    /**
     * What Glide loads for the thumbnail: the URI, else the file, else null.
     */
    public final Comparable<?> getThumbnailModel() {
        if (uri != null) return uri;
        return path != null ? new File(path) : null;
    }
}
