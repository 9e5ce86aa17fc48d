package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Runs every scan of a MediaScanner into one list and hands it to the callback: MediaStore,
 * legacy storage, the selected SAF folder when one is given, the app's Movies folders and the
 * Downloads folder. The scans share their seen keys and locations, so a recording reached twice is
 * listed once. An interrupt ends the task without a result.
 */
public final class MediaListLoadTask implements Runnable {
    public final MediaScanner scanner;
    public final Uri safTreeUri;
    public final MediaLoadCallback callback;

    public MediaListLoadTask(MediaScanner scanner, Uri safTreeUri, MediaLoadCallback callback) {
        this.scanner = scanner;
        this.safTreeUri = safTreeUri;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            ArrayList<MediaItem> results = new ArrayList<>();
            HashSet<String> seenKeys = new HashSet<>();
            HashSet<String> seenUris = new HashSet<>();
            scanner.scanVideoMediaStore(results, seenKeys, seenUris);
            scanner.scanLegacyStorage(results, seenKeys, seenUris);
            if (safTreeUri != null) {
                scanner.scanSafTree(safTreeUri, results, seenKeys, seenUris);
            }
            scanner.scanMoviesDirectories(results, seenKeys, seenUris);
            scanner.scanDownloads(results, seenKeys, seenUris);
            if (Thread.currentThread().isInterrupted()) return;
            callback.onSuccess(results);
        } catch (Throwable error) {
            if (Thread.currentThread().isInterrupted()) return;
            callback.onError(error);
        }
    }
}
