/*
 * Background scan that collects trash entries from several places into one list, sorts it and
 * posts the outcome to the UI thread. It scans, in order, scanMediaStoreTrash, the app files and
 * cache directories, the app's external directories (default, movies and downloads),
 * scanLegacyTrash and, if a tree URI was given, a document tree. Every scan fills the same list
 * and seen set. Success and failure both go through Activity.runOnUiThread with the generation
 * read before scanning.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class TrashScanTask implements Runnable {
    public final TrashRepository repository;
    public final Uri uri;
    public final TrashItemRef callback;

    public TrashScanTask(TrashRepository repository, Uri uri, TrashItemRef callback) {
        this.repository = repository;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TrashItemRef ref = this.callback;
        // Captured before the scan, so both result tasks carry the position as it was when
        // scanning began.
        int generation = ref.position;
        Activity activity = ref.activity;
        TrashRepository repository = this.repository;
        Context context = repository.appContext;

        try {
            ArrayList arrayList = new ArrayList();
            HashSet seen = new HashSet();
            repository.scanMediaStoreTrash(arrayList, seen);
            repository.scanDirectory(0, context.getFilesDir(), arrayList, seen);
            repository.scanDirectory(0, context.getCacheDir(), arrayList, seen);
            repository.scanExternalFilesDirs(null, arrayList, seen);
            repository.scanExternalFilesDirs(Environment.DIRECTORY_MOVIES, arrayList, seen);
            repository.scanExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS, arrayList, seen);
            repository.scanLegacyTrash(arrayList, seen);
            Uri treeUri = this.uri;
            if(treeUri != null) {
                // Has its own try block: a failure of the document tree scan is logged, and the
                // results already gathered are still sorted and delivered.
                try {
                    DocumentFile root = DocumentFile.fromTreeUri(context, treeUri);
                    if(root.exists() && root.isDirectory()) {
                        repository.scanSafDirectory(root, arrayList, seen, 0);
                    }
                } catch(Throwable e) {
                    Log.e("BvrTrashRepository", "SAF Trash scan failed: " + treeUri, e);
                }
            }

            Collections.sort(arrayList, new TrashComparator());
            activity.runOnUiThread(new TrashScanSuccess(ref, generation, arrayList));
        } catch(Throwable e) {
            Log.e("BvrTrashRepository", "Trash scan failed", e);
            activity.runOnUiThread(new TrashScanFailure(ref, generation, e));
        }

    }
}
