package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Holds a media file's name, URI and file.
 */
public final class MediaFileInfo {
    public final String name;
    public final Uri uri;
    public final File file;

    /**
     * Stores the three values as given, with no null or consistency checks.
     */
    public MediaFileInfo(String name, Uri uri, File file) {
        this.name = name;
        this.uri = uri;
        this.file = file;
    }
}
