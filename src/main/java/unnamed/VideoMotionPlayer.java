/*
 * Drives a motion video played over a PhotoView. Playback starts once the player reports it is
 * ready. When playback ends or fails, the player view fades to transparent over 300 ms, and then
 * HideMotionVideoAction runs with the player, the player view and the photo view.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.photoview.PhotoView;

public final class VideoMotionPlayer implements Player.Listener {

    public final ExoPlayer player;

    public final PlayerView playerView;

    public final PhotoView photoView;

    public VideoMotionPlayer(ExoPlayer exoPlayer, PlayerView playerView, PhotoView photoView) {
        this.player = exoPlayer;
        this.playerView = playerView;
        this.photoView = photoView;
    }

    public final void fadeOutAndHide() {
        playerView.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction(new HideMotionVideoAction(player, playerView, photoView))
            .start();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            ExoPlayer player = this.player;
            player.play();
            player.getDuration();
        } else if (state == Player.STATE_ENDED) {
            fadeOutAndHide();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackError) {
        // A playback error is logged and then handled in the same way as the end of playback.
        Log.e("BVRUltimateTAG", "❌ Motion playback error", playbackError);
        fadeOutAndHide();
    }
}
