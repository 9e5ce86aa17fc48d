package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selvitro.BVRUltimate.TvFragment;

/**
 * The viewer's success callbacks: 0 the signed-in account, 1 the folder id after the stored
 * sign-in, 2 the folder id after a new sign-in.
 */
public final class DriveSuccessListener implements OnSuccessListener<Object> {
    public final TvFragment activity;
    public final int classId;

    public DriveSuccessListener(TvFragment activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void onSuccess(Object result) {
        switch (classId) {
            case 0:
                TvFragment.passAccountSignedIn(activity, (GoogleSignInAccount) result);
                break;
            case 1:
                TvFragment.passFolderId(activity, (String) result);
                break;
            default:
                TvFragment.passSignInFolderIdReceived(activity, (String) result);
                break;
        }
    }
}
