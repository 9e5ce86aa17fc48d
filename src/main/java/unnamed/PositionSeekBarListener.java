package unnamed;

import android.widget.SeekBar;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

/**
 * Shows the position bar's value beside it.
 */
public final class PositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoEditorActivity activity;

    public PositionSeekBarListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.positionLabel.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
