package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Reports a rescan of a folder whose ".nomedia" marker changed; a null URI means the scan failed.
 */
public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (uri == null) {
            Log.w("SetHidden", "Media scan failed: " + path);
        }
    }
}
