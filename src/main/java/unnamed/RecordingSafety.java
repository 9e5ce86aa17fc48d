/*
 * Decides whether a finished recording may be treated as good or must be kept for recovery.
 * verifyRecording checks a file path first, then a content URI, and accepts only media whose width
 * and height parse as positive. hasPendingRecovery scans the recovery journal and refuses whenever
 * an entry is unfinished or the check fails. indexFailedRecording writes or updates the journal
 * entry that marks a recording as retained after a failed stop.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public abstract class RecordingSafety {

    /**
     * A missing key gives false; text that is not a number throws NumberFormatException to the
     * caller, which verifyRecording's catch turns into false.
     */
    public static boolean hasValidVideoDimensions(MediaMetadataRetriever retriever) {
        String rawWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String rawHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        boolean valid = rawWidth != null
                && rawHeight != null
                && Integer.parseInt(rawWidth) > 0
                && Integer.parseInt(rawHeight) > 0;
        if (!valid) {
            Log.w("BVR-RecordingSafety", "No parseable video dimensions in finalized recording");
        }
        return valid;
    }

    /**
     * Returns true only when readable media with positive dimensions is found; a null context, an
     * unreadable or empty file, an empty URI or any exception gives false.
     */
    public static boolean verifyRecording(Context context, Uri uri, String path) {
        if (context == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path naming an existing file wins over the URI, and a zero-length or unreadable
            // file is rejected without falling back to the URI.
            if (path != null && !path.isEmpty() && new File(path).isFile()) {
                File file = new File(path);
                if (!file.canRead() || file.length() <= 0) {
                    return false;
                }
                retriever.setDataSource(file.getAbsolutePath());
                return hasValidVideoDimensions(retriever);
            }
            if (uri == null || Uri.EMPTY.equals(uri)) {
                Log.w("BVR-RecordingSafety", "Recording has no readable URI/path: " + path);
                return false;
            }
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
                // A null descriptor or a stat size of zero counts as an empty recording; an
                // unknown size is reported as negative and passes this check.
                if (descriptor == null || descriptor.getStatSize() == 0) {
                    return false;
                }
                retriever.setDataSource(descriptor.getFileDescriptor());
                return hasValidVideoDimensions(retriever);
            }
        } catch (Exception e) {
            Log.e("BVR-RecordingSafety",
                    "MP4 could not be verified; preserving original uri=" + uri + " path=" + path, e);
            return false;
        } finally {
            // Release runs on every exit; a RuntimeException is ignored, but an IOException goes
            // to ExceptionHandler and makes the method return false in place of the try's result.
            try {
                retriever.release();
            } catch (RuntimeException ignored) {
                // Release failures do not change the result.
            } catch (IOException e) {
                ExceptionHandler.handle(e);
                return false;
            }
        }
    }

    /**
     * True means deletion must wait: an empty or null source, any matching entry outside the three
     * finished states, or a journal that cannot be read.
     */
    public static boolean hasPendingRecovery(Service service, String source) {
        if (source == null || source.isEmpty()) {
            return true;
        }
        try {
            for (JSONObject metadata : Mp4Recovery.loadAllMetadata(service)) {
                // A missing source field reads as empty, so an entry without one never matches a
                // non-empty source.
                if (source.equals(metadata.optString("source", ""))) {
                    String state = metadata.optString("state", "");
                    if (!"STOP_SUCCEEDED".equals(state)
                            && !"COMPLETED".equals(state)
                            && !"RECOVERED".equals(state)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVR-RecordingSafety",
                    "Recovery journal cannot be checked; blocking automatic deletion", e);
            return true;
        }
        return false;
    }

    public static void indexFailedRecording(Context context, Uri uri, String path, String name, String reason) {
        String source = path;
        if ((source == null || source.isEmpty()) && uri != null && !Uri.EMPTY.equals(uri)) {
            source = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : uri.toString();
        }
        if (source == null || source.isEmpty()) {
            Log.e("BVR-RecordingSafety", "Cannot index failed recording without URI/path: " + reason);
            return;
        }
        JSONObject metadata = null;
        try {
            // An existing entry is reused so fields such as version and createdAt keep their first
            // values.
            metadata = Mp4Recovery.readMetadata(context, source);
        } catch (Exception ignored) {
            // An unreadable entry is replaced by a new one.
        }
        try {
            if (metadata == null) {
                metadata = new JSONObject();
            }
            if (!metadata.has("version")) {
                metadata.put("version", 1);
            }
            if (!metadata.has("createdAt")) {
                metadata.put("createdAt", System.currentTimeMillis());
            }
            metadata.put("source", source);
            metadata.put("storage", source.startsWith("content://")
                    ? (source.startsWith("content://media/") ? "mediastore" : "saf")
                    : "file");
            // Without a given name the last path segment is used, for example a.mp4 from
            // /sdcard/a.mp4.
            metadata.put("name", name == null || name.isEmpty() ? new File(source).getName() : name);
            metadata.put("state", "STOP_FAILED_RETAINED");
            metadata.put("reason", reason);
            Mp4Recovery.writeMetadata(context, metadata);
            Log.e("BVR-RecordingSafety", "Recording retained for recovery: " + source + " cause=" + reason);
        } catch (Exception e) {
            Log.e("BVR-RecordingSafety",
                    "Recovery index failed; original recording still retained: " + source, e);
        }
    }
}
