package unnamed;

import android.util.Log;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

/**
 * Plays the short clip of a motion photo once, muted, over the photo, then shows the photo
 * again.
 */
public final class DelayedPlayback implements Runnable {
    public final ImageLoadListener owner;
    public final File file;
    public final PhotoView photoView;
    public final PlayerView playerView;

    public DelayedPlayback(ImageLoadListener owner, File file, PhotoView photoView, PlayerView playerView) {
        this.owner = owner;
        this.file = file;
        this.photoView = photoView;
        this.playerView = playerView;
    }

    @Override
    public final void run() {
        play(owner.owner.activity, file, photoView, playerView);
    }

    /**
     * The clip is copied out of the photo into the cache first; a photo without one is left as
     * it is.
     */
    public static void play(SpacePhotoActivity context, File file, PhotoView photoView, PlayerView playerView) {
        try {
            File clip = MotionPhotoPagerAdapter.extractMotionClip2(context, file);
            if (clip == null || playerView == null) return;
            ExoPlayer player = new ExoPlayer.Builder(context).build();
            player.setVolume(0f);
            player.addListener(new VideoMotionPlayer(player, playerView, photoView));
            playerView.setUseController(false);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            player.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(clip)));
            player.prepare();
            player.play();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Motion clip playback failed", e);
        }
    }
}
