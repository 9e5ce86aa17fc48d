package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.photoview.PhotoView;

/**
 * Runs once the motion clip has faded out: the player view is hidden and made opaque again for
 * the next clip, the photo is shown again and the player is released.
 */
public final class HideMotionVideoAction implements Runnable {
    public final ExoPlayer player;
    public final PlayerView playerView;
    public final PhotoView photoView;

    public HideMotionVideoAction(ExoPlayer player, PlayerView playerView, PhotoView photoView) {
        this.player = player;
        this.playerView = playerView;
        this.photoView = photoView;
    }

    @Override
    public final void run() {
        playerView.setPlayer(null);
        playerView.setVisibility(View.GONE);
        playerView.setAlpha(1f);
        photoView.setVisibility(View.VISIBLE);
        player.release();
    }
}
