package unnamed;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The remote launch finished: on success the session ends, keeping its id; on failure the
 * launch is tried again with the legacy message.
 */
public final class RemoteLaunchCompleteListener implements Runnable {
    public final SessionHolder session;
    public final ListenableFuture<Void> future;

    public RemoteLaunchCompleteListener(SessionHolder session, ListenableFuture<Void> future) {
        this.session = session;
        this.future = future;
    }

    @Override
    public final void run() {
        SessionHolder sessionHolder = this.session;
        if (!WearLaunchHelper.isCurrentSession(sessionHolder)) {
            return;
        }
        try {
            this.future.get();
            sessionHolder.finished.set(true);
            WearLaunchHelper.clearSession(sessionHolder, true);
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "RemoteActivityHelper launch failed, trying the legacy launch", e);
            WearLaunchHelper.sendLegacyLaunch(sessionHolder);
        }
    }
}
