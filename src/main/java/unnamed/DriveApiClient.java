package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A connected Google Drive account as the Cloud settings and the remote snapshot viewer use it:
 * the access check, the newest snapshot per camera, and short messages about uploads. Listing runs
 * on the caller's thread; the access check and downloads run on executor, one at a time.
 */
public final class DriveApiClient {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Drive drive;
    public final Context context;
    /**
     * The backup folder; empty searches the whole Drive.
     */
    public String folderId = "";
    public long lastMessageTime;

    public DriveApiClient(Drive drive) {
        this.drive = drive;
        this.context = BVRApplication.context;
    }

    /**
     * Resolves to true once Drive answered a request for the signed-in user; fails with the
     * request's error otherwise.
     */
    public final Task<Boolean> checkAccess() {
        return Tasks.call(this.executor, new DriveAccessCheck(this.drive));
    }

    /** Same as checkAccess; the snapshot viewer calls it after a sign-in. */
    public final Task<Boolean> connect() {
        return checkAccess();
    }

    /** Same as checkAccess; the snapshot viewer calls it after an authorization. */
    public final Task<Boolean> initialize() {
        return checkAccess();
    }

    /**
     * The newest snapshot whose name contains label (such as "Camera2"), as a list of at most one
     * Drive file; null when the listing fails.
     */
    public final List listFilesIn(String label) {
        String query = "mimeType='image/jpeg' and trashed = false and name contains '"
                + label.replace("\\", "\\\\").replace("'", "\\'") + "'";
        return newestImage(query);
    }

    /**
     * The newest snapshot of any camera, as a list of at most one Drive file; null when the listing
     * fails.
     */
    public final List listAllFiles() {
        return newestImage("mimeType='image/jpeg' and trashed = false");
    }

    public final List newestImage(String query) {
        try {
            if (this.folderId != null && !this.folderId.isEmpty()) {
                query = query + " and '" + this.folderId + "' in parents";
            }
            FileList result = this.drive.files()
                    .list()
                    .setPageSize(1)
                    .setSpaces("drive")
                    .setQ(query)
                    .setOrderBy("createdTime desc")
                    .setFields("nextPageToken, files(id, name)")
                    .execute();
            return result == null ? null : result.getFiles();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Drive listing failed: " + e);
            return null;
        }
    }

    /**
     * Deletes the files of mimeQuery (such as "mimeType='video/mp4'") created more than
     * minutes ago; resolves to the number deleted.
     */
    public final Task<Integer> deleteOldFiles(String mimeQuery, int minutes) {
        return Tasks.call(this.executor, new DriveOldFilesDeletion(this.drive, oldFilesQuery(mimeQuery, minutes, this.folderId)));
    }

    /**
     * The Drive query for the files of mimeQuery created more than minutes ago, inside folderId
     * unless it is empty.
     */
    public static String oldFilesQuery(String mimeQuery, long minutes, String folderId) {
        String cutoff = Instant.now().minusSeconds(minutes * 60L).truncatedTo(ChronoUnit.SECONDS).toString();
        String folder = folderId == null || folderId.isEmpty() ? "" : " and '" + folderId.replace("'", "\\'") + "' in parents";
        return "(" + mimeQuery + ")" + folder + " and trashed = false and createdTime < '" + cutoff + "'";
    }

    /**
     * Shows message as a toast when on-screen messages are on, at most one every five seconds.
     */
    public final void log(String message) {
        if (message == null || message.isEmpty() || this.context == null) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastMessageTime < 5000) {
            return;
        }
        this.lastMessageTime = SystemClock.elapsedRealtime();
        if (PreferencesHelper.get(this.context).getBoolean("checkBoxMessagesOnScreen", true)) {
            new Handler(this.context.getMainLooper()).post(new DriveMessageToast(this.context, message));
        }
    }
}
