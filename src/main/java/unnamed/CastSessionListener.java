package unnamed;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

/**
 * Keeps the player's toolbar telling which Cast device it casts to.
 */
public final class CastSessionListener implements SessionManagerListener<CastSession> {
    public final SpaceVideoActivity activity;

    public CastSessionListener(SpaceVideoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onSessionStarting(CastSession session) {}
    @Override public final void onSessionStarted(CastSession session, String sessionId) { activity.updateCastSubtitle(); }
    @Override public final void onSessionStartFailed(CastSession session, int error) { activity.updateCastSubtitle(); }
    @Override public final void onSessionEnding(CastSession session) {}
    @Override public final void onSessionEnded(CastSession session, int error) { activity.updateCastSubtitle(); }
    @Override public final void onSessionResuming(CastSession session, String sessionId) {}
    @Override public final void onSessionResumed(CastSession session, boolean wasSuspended) { activity.updateCastSubtitle(); }
    @Override public final void onSessionResumeFailed(CastSession session, int error) { activity.updateCastSubtitle(); }
    @Override public final void onSessionSuspended(CastSession session, int reason) { activity.updateCastSubtitle(); }
}
