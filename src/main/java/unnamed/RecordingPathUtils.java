package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Where a recording is kept, as the first lines of its file info.
 */
public final class RecordingPathUtils {
    public final String name;
    public final String location;
    public final String folder;

    public RecordingPathUtils(String name, String location, String folder) {
        this.name = name;
        this.location = location;
        this.folder = folder;
    }

    public static RecordingPathUtils describeRecording(Context context, MediaItem item, Uri safTreeUri) {
        String location = item.path != null ? item.path : String.valueOf(item.uri);
        String folder;
        switch (item.sourceType) {
            case 1:
                folder = "MediaStore";
                break;
            case 2:
                folder = "Hidden internal storage";
                break;
            case 3:
                folder = safTreeUri != null ? "Selected folder: " + safTreeUri : "Selected folder";
                break;
            case 4:
                folder = "App folder";
                break;
            default:
                folder = "Video";
                break;
        }
        return new RecordingPathUtils(item.displayName, location, folder);
    }

    public final String text() {
        return "Name: " + name + "\nPath: " + location + "\nStorage: " + folder;
    }
}
