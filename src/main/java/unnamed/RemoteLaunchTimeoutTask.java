package unnamed;

import android.util.Log;

/** The remote launch gave no answer in 6 s: the legacy launch message is tried. */
public final class RemoteLaunchTimeoutTask implements Runnable {
    public final SessionHolder session;

    public RemoteLaunchTimeoutTask(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void run() {
        SessionHolder sessionHolder = this.session;
        if (!WearLaunchHelper.isCurrentSession(sessionHolder)) {
            return;
        }
        Log.w("BVRUltimateTAG", "Phone->watch launch #" + sessionHolder.id + " got no remote answer; trying legacy");
        WearLaunchHelper.sendLegacyLaunch(sessionHolder);
    }
}
