/*
 * Builds the audio gallery list on the thread that runs it. On API 29 and later it first reads the
 * MediaStore; it then always scans directories, sorts the combined list with AudioComparator and
 * passes it to onSuccess. Any failure is logged and reported through onError unless the thread has
 * been interrupted.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public final class AudioGalleryScanTask implements Runnable {
    public final MediaScanner repository;
    public final ScanCallback2 callback;

    public AudioGalleryScanTask(MediaScanner mediaScanner, ScanCallback2 scanCallback2) {
        this.repository = mediaScanner;
        this.callback = scanCallback2;
    }

    @Override
    public final void run() {
        ScanCallback2 cb = callback;
        MediaScanner repo = repository;
        
        try {
            ArrayList items = new ArrayList();
            // One URI set is passed to both scans, so entries recorded by the MediaStore pass are
            // visible to the directory pass.
            HashSet uris = new HashSet();
            
            if (Build.VERSION.SDK_INT >= 29) {
                repo.scanAudioMediaStore(items, uris);
            }
            
            repo.scanAudioDirectories(items, uris);
            
            // An interrupted scan counts as cancelled, and neither callback fires.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            
            items.sort(new AudioComparator());
            cb.onSuccess(items);
        } catch (Throwable e) {
            Log.e("BvrMediaRepository", "Audio gallery scan failed", e);
            if (!Thread.currentThread().isInterrupted()) {
                cb.onError(e);
            }
        }
    }
}
