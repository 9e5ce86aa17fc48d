package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class RtspPlayerListener implements Player.Listener {
    public final RtspPlayer player;

    public RtspPlayerListener(RtspPlayer rtspPlayer) {
        this.player = rtspPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int n) {
        if (!this.player.released && n == 3) {
            this.player.currentEndpointType();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException mediaExoPlaybackException) {
        Log.w("", "RTSP stream error at " + this.player.currentEndpointType() + ": "
                + mediaExoPlaybackException.getClass().getSimpleName() + " code=" + mediaExoPlaybackException.errorCode);
        int n = this.player.currentIndex;
        int n2 = this.player.generation;
        this.player.handler.post(new RtspRetryRunnable(this, n, n2));
    }

    @Override
    public final void onRenderedFirstFrame() {
        if (!this.player.released) {
            this.player.recordPending = true;
            this.player.currentEndpointType();
            if (this.player.recordRequested) {
                this.player.startRecorder();
            }
        }
    }
}
