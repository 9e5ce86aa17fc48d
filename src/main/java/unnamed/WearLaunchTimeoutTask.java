/*
 * Timeout task for one phone-to-watch launch: if that launch is still the current session, it logs
 * an error and clears the session.
 */
package unnamed;

import android.util.Log;

public final class WearLaunchTimeoutTask implements Runnable {

    public final SessionHolder launch;

    public WearLaunchTimeoutTask(SessionHolder launch) {
        this.launch = launch;
    }

    @Override
    public void run() {
        SessionHolder session = this.launch;

        // A session that is no longer current is left alone, so this timeout only affects the
        // launch it was created for.
        if (!WearLaunchHelper.isCurrentSession(session)) {
            return;
        }

        Log.e("BVRUltimateTAG", "Phone->watch launch #" + session.id + " exceeded 20s; unlocking Run on Wear OS");
        WearLaunchHelper.clearSession(session, false);
    }

}
