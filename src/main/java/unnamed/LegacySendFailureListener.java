package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LegacySendFailureListener implements OnFailureListener {
    public final SessionHolder session;

    public LegacySendFailureListener(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void onFailure(Exception exception) {
        SessionHolder sessionHolder = this.session;
        if (!WearLaunchHelper.isCurrentSession(sessionHolder)) {
            return;
        }
        Log.e("BVRUltimateTAG", "Phone->watch legacy Data Layer send failed", exception);
        WearLaunchHelper.clearSession(sessionHolder, false);
    }
}
