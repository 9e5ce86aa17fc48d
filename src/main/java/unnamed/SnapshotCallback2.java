package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the frame a GL snapshot read back, or the error that stopped it.
 */
public interface SnapshotCallback2 {
    void onSnapshot(Bitmap bitmap);

    void onError(Throwable error);
}
