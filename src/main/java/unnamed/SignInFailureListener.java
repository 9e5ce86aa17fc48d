package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvitro.BVRUltimate.TvFragment;

/**
 * Hands a failed Google sign-in back to the viewer.
 */
public final class SignInFailureListener implements OnFailureListener {
    public final int classId;
    public final TvFragment activity;

    public SignInFailureListener(int classId, TvFragment activity) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        TvFragment.passSignInFailure(activity, e);
    }
}
