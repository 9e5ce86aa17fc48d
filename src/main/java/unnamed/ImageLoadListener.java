package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

public final class ImageLoadListener implements LoadCallback {
    public final MotionPhotoPagerAdapter owner;
    public final boolean autoPlay;
    public final File file;
    public final boolean paused;
    public final PhotoView photoView;
    public final PlayerView playerView;

    public ImageLoadListener(MotionPhotoPagerAdapter owner, boolean autoPlay, File file, boolean paused, PhotoView photoView, PlayerView playerView) {
        this.owner = owner;
        this.autoPlay = autoPlay;
        this.file = file;
        this.paused = paused;
        this.photoView = photoView;
        this.playerView = playerView;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // Playback is scheduled only with autoplay on, an existing file and paused false.
        // Otherwise showing the image is all that happens.
        if (this.autoPlay) {
            File file = this.file;
            if (file != null && file.exists()) {

                // paused is fixed at construction, so this callback never reschedules after a
                // later resume.
                if (this.paused) {
                    return;
                }

                // Runs on the main thread 200 ms after the image is ready.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedPlayback(this, file, photoView, playerView), 200L);
            }
        }
    }

    @Override
    public final void onLoadFailed(LoadError error, Object model) {
        // A failure is only logged, and no playback is scheduled.
        Log.e("BVRUltimateTAG", "\u274c Glide load failed", error);
    }
}
