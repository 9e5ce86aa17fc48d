package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.ui.PlayerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

public final class ImageLoadListener implements RequestListener<Drawable> {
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
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Playback is scheduled only with autoplay on, an existing file and paused false.
        // Otherwise showing the image is all that happens.
        if (this.autoPlay) {
            File file = this.file;
            if (file != null && file.exists()) {

                // paused is fixed at construction, so this callback never reschedules after a
                // later resume.
                if (this.paused) {
                    return false;
                }

                // Runs on the main thread 200 ms after the image is ready.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedPlayback(this, file, photoView, playerView), 200L);
            }
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failure is only logged, and no playback is scheduled.
        Log.e("BVRUltimateTAG", "\u274c Glide load failed", error);
        return false;
    }
}
