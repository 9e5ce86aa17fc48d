package unnamed;

import android.media.PlaybackParams;

import android.view.View;

/**
 * Steps through the playback speeds, back to the slowest after the fastest.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public SpeedClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = fragment;
        f.speedIndex = (f.speedIndex + 1) % AudioGalleryFragment.SPEED_STEPS.length;
        if (f.player != null && f.isPrepared) {
            try {
                if (f.player.isPlaying()) {
                    PlaybackParams params = new PlaybackParams();
                    params.setSpeed(AudioGalleryFragment.SPEED_STEPS[f.speedIndex]);
                    f.player.setPlaybackParams(params);
                }
            } catch (RuntimeException ignored) {
            }
        }
        f.updateUi(false);
    }
}
