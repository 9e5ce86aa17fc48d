package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvitro.BVRUltimate.TvFragment;

/**
 * Logs a failed folder lookup of the viewer: 12 after the stored sign-in, 13 after a new sign-in.
 */
public final class LogErrorListener implements OnFailureListener {
    public final int classId;

    public LogErrorListener(int classId) {
        this.classId = classId;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (classId == 13) {
            TvFragment.passSignInFolderCreateError(e);
        } else {
            TvFragment.reportFolderCreateError(e);
        }
    }
}
