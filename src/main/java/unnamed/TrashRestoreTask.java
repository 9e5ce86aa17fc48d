package unnamed;

import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Restores videos of the Trash to the folder that holds the ".Trash" folder, or deletes them for
 * good. A restored file whose name is taken gets "_restored_" and a counter. MediaStore videos are
 * collected for the system request that follows.
 */
public final class TrashRestoreTask implements Runnable {
    public final BvrTrashActivity activity;
    public final ArrayList<MediaItem> videos;
    public final boolean restore;

    public TrashRestoreTask(BvrTrashActivity activity, ArrayList<MediaItem> videos, boolean restore) {
        this.activity = activity;
        this.videos = videos;
        this.restore = restore;
    }

    @Override
    public final void run() {
        int ok = 0;
        int failed = 0;
        ArrayList<Uri> mediaStoreUris = new ArrayList<>();
        for (MediaItem video : videos) {
            try {
                boolean done;
                if (video.sourceType == 1) {
                    if (video.uri != null) mediaStoreUris.add(video.uri);
                    continue;
                } else if (video.sourceType == 3) {
                    done = handleDocument(video);
                } else {
                    done = handleFile(video);
                }
                if (done) ok++;
                else failed++;
            } catch (Exception e) {
                Log.e("BvrTrashManager", (restore ? "Restore" : "Delete") + " failed: " + video.getKey(), e);
                failed++;
            }
        }
        int restored = ok;
        int failures = failed;
        activity.runOnUiThread(() -> activity.deleteUris(restored, failures, mediaStoreUris, restore));
    }

    public final boolean handleFile(MediaItem video) {
        File file = TrashManager.toFile(video.path);
        if (file == null || !file.isFile()) return false;
        if (!restore) return file.delete();
        File trash = file.getParentFile();
        File folder = trash == null ? null : trash.getParentFile();
        return folder != null && TrashManager.moveFile(file, folder, true);
    }

    public final boolean handleDocument(MediaItem video) {
        DocumentFile document = DocumentFile.fromSingleUri(activity, video.uri);
        if (document == null) return false;
        if (!restore) return document.delete();
        if (activity.safTreeUri == null) return false;
        // The ".Trash" folder sits directly in the chosen tree, so the video goes back there.
        DocumentFile folder = DocumentFile.fromTreeUri(activity, activity.safTreeUri);
        return TrashManager.isUsableDir(folder) && TrashManager.moveToSafTrash(activity, document, folder, video.displayName);
    }
}
