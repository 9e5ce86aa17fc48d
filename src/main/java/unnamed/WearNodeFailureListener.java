/*
 * Handles failure of the query for connected Wear OS nodes by logging it and clearing the session,
 * but only while the owner is still the current session and not yet done; failures for stale or
 * finished sessions are ignored.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class WearNodeFailureListener implements OnFailureListener {

    public final SessionHolder owner;

    public WearNodeFailureListener(SessionHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        SessionHolder target = this.owner;
        if (!WearLaunchHelper.isCurrentSession(target) || target.done.get()) {
            return;
        }
        Log.e("BVRUltimateTAG", "Cannot query connected Wear OS nodes", exception);
        WearLaunchHelper.clearSession(target, false);
    }
}
