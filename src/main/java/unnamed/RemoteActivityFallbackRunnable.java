/*
 * Waits on a remote activity start and, if it fails, falls back to a legacy launch. It does
 * nothing when the session is no longer current or has already completed, and on success it clears
 * the session.
 */
package unnamed;

import android.util.Log;

public final class RemoteActivityFallbackRunnable implements Runnable {
    public final FutureHandle future;
    public final SessionHolder state;

    public RemoteActivityFallbackRunnable(SessionHolder state, FutureHandle future) {
        this.state = state;
        this.future = future;
    }

    @Override
    public final void run() {
        SessionHolder state = this.state;
        if (!WearLaunchHelper.isCurrentSession(state) || state.completed.get()) {
            return;
        }
        FutureHandle future = this.future;
        try {
            // Any Exception from get, including cancellation, leads to the legacy send instead of
            // clearing the session.
            future.get();
            WearLaunchHelper.clearSession(state, true);
        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "RemoteActivityHelper failed; using Data Layer fallback", e);
            WearLaunchHelper.sendLegacyLaunch(state);
        }
    }
}
