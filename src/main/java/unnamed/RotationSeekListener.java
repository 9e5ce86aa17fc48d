package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The rotation bar of the caption appearance dialog. Progress 0 gives -180 degrees, 180 none and
 * 360 +180; the sample turns with it.
 */
public final class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] rotation;
    public final TextView label;
    public final TextView preview;

    public RotationSeekListener(int[] rotation, TextView label, TextView preview) {
        this.rotation = rotation;
        this.label = label;
        this.preview = preview;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        rotation[0] = progress - 180;
        label.setText("Caption rotation: " + rotation[0] + "\u00b0");
        preview.setRotation(rotation[0]);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
