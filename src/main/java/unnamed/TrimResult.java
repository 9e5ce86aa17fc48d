package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Where a trimmed video was saved: a content URI, or a file.
 */
public final class TrimResult {
    public final String name;
    public final Uri uri;
    public final File file;

    public TrimResult(String name, Uri uri, File file) {
        this.name = name;
        this.uri = uri;
        this.file = file;
    }
}
