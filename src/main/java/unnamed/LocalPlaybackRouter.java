package unnamed;

import android.media.AudioAttributes;

public final class LocalPlaybackRouter {
    public final AudioSessionHost host;
    public final MediaRouteSession session;
    public SessionPlayer sessionPlayer;

    public LocalPlaybackRouter(AudioSessionHost host, MediaRouteSession session) {
        this.host = host;
        this.session = session;
    }

    public final void applyLegacyStreamType() {
        MediaRouteSession session = this.session;
        // Without a session nothing changes, and any existing sessionPlayer is kept.
        if (session != null) {
            int audioStreamType = host.playbackConfig.legacyStreamType;
            RouteController routeController = session.routeController;
            // Throws NullPointerException here if the session has no route controller.
            routeController.getClass();
            AudioAttributes.Builder usage = new AudioAttributes.Builder();
            usage.setLegacyStreamType(audioStreamType);
            routeController.mediaSession.setPlaybackToLocal(usage.build());
            // Playback is now local, so the previous player is dropped.
            this.sessionPlayer = null;
        }
    }
}
