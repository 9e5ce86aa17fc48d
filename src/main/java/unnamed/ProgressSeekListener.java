package unnamed;

import android.widget.SeekBar;

/**
 * Dragging the audio gallery's seek bar moves playback.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioGalleryFragment fragment;

    public ProgressSeekListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioGalleryFragment f = fragment;
        if (!fromUser || f.player == null || !f.isPrepared) return;
        try {
            f.player.seekTo(progress);
        } catch (RuntimeException ignored) {
        }
        f.updateUi(false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
