package unnamed;

import android.net.Uri;

/**
 * The video handed to the trimmer: its path, or its content URI, its file name, and whether it
 * lives on the removable card.
 */
public final class VideoSquareItem {
    public String absolutePath;
    public String fileName;
    public Uri uri;
    public boolean isUri;
    public boolean isExternal;
}
