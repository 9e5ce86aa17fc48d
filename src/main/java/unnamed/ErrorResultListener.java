package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed tile download; the tile keeps its previous image.
 */
public final class ErrorResultListener implements OnFailureListener {
    public final int classId;

    public ErrorResultListener(int classId) {
        this.classId = classId;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("BVRUltimateTAG", "Couldn't download file.", e);
    }
}
