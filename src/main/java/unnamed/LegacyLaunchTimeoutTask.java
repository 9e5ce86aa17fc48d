package unnamed;

import android.util.Log;

/** The legacy launch message was not confirmed in 7 s: the session ends. */
public final class LegacyLaunchTimeoutTask implements Runnable {
    public final SessionHolder session;

    public LegacyLaunchTimeoutTask(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void run() {
        SessionHolder sessionHolder = this.session;
        if (!WearLaunchHelper.isCurrentSession(sessionHolder)) {
            return;
        }
        Log.e("BVRUltimateTAG", "Phone->watch legacy launch #" + sessionHolder.id + " timed out");
        WearLaunchHelper.clearSession(sessionHolder, false);
    }
}
