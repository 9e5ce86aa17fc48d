/*
 * Failure callback for a folder-creation task that only logs the exception at error level.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FolderCreateFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.e("BVRUltimateTAG", "Couldn't create Folder.", e);
    }
}
