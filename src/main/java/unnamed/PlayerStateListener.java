package unnamed;

import androidx.media3.common.Player;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

/**
 * When the trimmer's preview reaches the end of the video, it goes back to the start of the
 * selected range and pauses.
 */
public final class PlayerStateListener implements Player.Listener {
    public final TrimmerChatActivity activity;

    public PlayerStateListener(TrimmerChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED && activity.player != null) {
            activity.player.seekTo(activity.startMs);
            activity.player.pause();
        }
    }
}
