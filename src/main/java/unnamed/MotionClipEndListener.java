package unnamed;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

/**
 * When a motion clip ends or fails, the player is released, its cache copy deleted and the
 * photo shown again.
 */
public final class MotionClipEndListener implements Player.Listener {
    public final ExoPlayer player;
    public final File clip;
    public final PhotoView photoView;
    public final PlayerView playerView;

    public MotionClipEndListener(ExoPlayer player, File clip, PhotoView photoView, PlayerView playerView) {
        this.player = player;
        this.clip = clip;
        this.photoView = photoView;
        this.playerView = playerView;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) finish();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        finish();
    }

    public final void finish() {
        playerView.setPlayer(null);
        playerView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        player.release();
        clip.delete();
    }
}
