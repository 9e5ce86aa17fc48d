package unnamed;

import android.net.Uri;

import java.util.Date;

/**
 * One recording in a gallery list: where it is (a file path, or a content URI when usesUri is
 * set), which storage it came from, and the time and size shown for it. Lists sort newest first.
 */
public final class MediaEntry implements Comparable<MediaEntry> {
    public String path;
    public String name;
    public Uri uri;
    public boolean usesUri;
    public boolean isExternalSd;
    public boolean isDownload;
    public boolean isKvrd;
    public boolean isAppStorage;
    public String dateText;
    public Date date;
    public String sizeText;
    public long timestamp;
    /**
     * Where the video was recorded, as the editor shows it in a watermark.
     */
    public String location;

    @Override
    public final int compareTo(MediaEntry other) {
        return Long.compare(other.timestamp, this.timestamp);
    }
}
