/*
 * Failure listener for a Play services Task that writes the exception to the warning log under the
 * BVRUltimateTAG tag; it never rethrows or retries.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnFailureListener;

/// Logs Wear status send failures.
public final class WearStatusFailureListener implements OnFailureListener {

    @Override
    public void onFailure(final Exception e) {
        MainService service = MainService.instance;
        Log.w("BVRUltimateTAG", "WearOS status send failed: " + e);
    }
}
