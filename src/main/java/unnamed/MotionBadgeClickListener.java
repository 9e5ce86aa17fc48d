package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

/**
 * The motion badge plays the page again: a gyro photo in the gyro dialog, any other motion
 * photo as its clip.
 */
public final class MotionBadgeClickListener implements View.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final boolean gyroFound;
    public final File file;
    public final PhotoView photoView;
    public final PlayerView playerView;

    public MotionBadgeClickListener(MotionPhotoPagerAdapter adapter, boolean gyroFound, File file, PhotoView photoView, PlayerView playerView) {
        this.adapter = adapter;
        this.gyroFound = gyroFound;
        this.file = file;
        this.photoView = photoView;
        this.playerView = playerView;
    }

    @Override
    public final void onClick(View v) {
        if (gyroFound) {
            adapter.showGyroPlayback(file, photoView);
        } else {
            DelayedPlayback.play(adapter.activity, file, photoView, playerView);
        }
    }
}
