/*
 * Copies a media item's file into the shared video collection through MediaStore, then posts a
 * result message to the activity's UI thread. It validates the path and file, inserts a MediaStore
 * row named after the file, streams the bytes into it, and on Android Q and later clears the
 * pending flag only after the copy succeeds. A failure after the insert deletes the new row, and
 * every path, including early validation failures, ends by handing the chosen text to
 * ExportResultTask.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExportVideoTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;

    public ExportVideoTask(BvrMediaViewerActivity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // Failure text by default; later branches overwrite it only when they reach a more
        // specific outcome.
        String toastText = "Export failed";
        // Declared outside the try so that the catch block can delete the row it points to.
        Uri outUri = null;

        if (item == null || item.path == null || item.path.trim().isEmpty()) {
            toastText = "No file selected";

        } else {

            File file = new File(item.path);

            // A zero-length file counts as not found, so an empty copy is never started.
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                toastText = "File not found";
            } else {

                ContentResolver resolver = activity.getContentResolver();

                try {
                    String originalName = file.getName();
                    // Examples: "clip.mov" gives "clip-exported.mov", "clip" gives
                    // "clip-exported.mp4", and ".hidden" has its dot at 0, so it counts as having
                    // no extension and becomes ".hidden-exported.mp4".
                    int dot = originalName.lastIndexOf(".");

                    String baseName =
                            dot > 0 ? originalName.substring(0, dot) : originalName;

                    String extension =
                            dot > 0 ? originalName.substring(dot) : ".mp4";

                    String exportName = baseName + "-exported" + extension;

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, exportName);
                    // The MIME type is set to video/mp4 whatever the source extension is.
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

                    // MediaStore date columns hold seconds, so the millisecond clock is divided by
                    // 1000.
                    values.put(
                            MediaStore.MediaColumns.DATE_ADDED,
                            System.currentTimeMillis() / 1000L
                    );

                    values.put(
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            System.currentTimeMillis() / 1000L
                    );

                    Uri collectionUri;

                    // On Q and later the row goes under Movies/<subDirectoryName> and is marked
                    // pending, which keeps other apps from seeing it until IS_PENDING is cleared;
                    // older versions use the legacy external video URI with no relative path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        values.put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_MOVIES + File.separator + activity.subDirectoryName
                        );

                        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

                        collectionUri = MediaStore.Video.Media.getContentUri(
                                MediaStore.VOLUME_EXTERNAL_PRIMARY
                        );

                    } else {
                        collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }

                    // insert can return null instead of throwing; that case keeps the failure text
                    // and skips the copy.
                    outUri = resolver.insert(collectionUri, values);

                    if (outUri == null) {
                        toastText = "Export failed";

                    } else {

                        // Both streams are closed when this block exits, before the pending flag
                        // is cleared below.
                        try (
                                InputStream inputStream = new FileInputStream(file);
                                OutputStream outputStream = resolver.openOutputStream(outUri, "w")
                        ) {

                            if (outputStream == null) {
                                throw new IOException("OutputStream is null");
                            }

                            // Copies in 1 MiB chunks; totalCopied records whether anything was
                            // written.
                            byte[] buffer = new byte[1024 * 1024];

                            int read;
                            long totalCopied = 0L;

                            while ((read = inputStream.read(buffer)) != -1) {
                                if (read > 0) {
                                    outputStream.write(buffer, 0, read);
                                    totalCopied += read;
                                }
                            }

                            outputStream.flush();

                            // Reading zero bytes throws here, which sends control to the catch,
                            // where the empty row is deleted.
                            if (totalCopied <= 0) {
                                throw new IOException("No bytes copied");
                            }
                        }

                        // Clearing IS_PENDING publishes the finished file to other apps.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues doneValues = new ContentValues();
                            doneValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                            resolver.update(outUri, doneValues, null, null);
                        }

                        outUri.toString();
                        file.getAbsolutePath();

                        toastText = "Exported to Movies/" + activity.subDirectoryName;
                    }

                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "exportInternalVideoToMediaStore", e);
                    toastText = "Export failed";

                    // Remove the partially written media entry
                    if (outUri != null) {
                        // If the delete itself fails, it is only logged and the message stays
                        // "Export failed".
                        try {
                            resolver.delete(outUri, null, null);
                        } catch (Exception deleteError) {
                            Log.e(
                                    "BVRUltimateTAG",
                                    "exportInternalVideoToMediaStore delete failed",
                                    deleteError
                            );
                        }
                    }
                }
            }
        }

        BvrMediaViewerActivity activity = this.activity;
        String finalToastText = toastText;

        // runOnUiThread lets ExportResultTask touch views on the UI thread whichever thread ran
        // the export.
        activity.runOnUiThread(
                new ExportResultTask(activity, finalToastText)
        );
    }
}
