/*
 * Seek bar listener that writes the chosen overlay size into a shared one-element int array and
 * shows it as a percentage in a label. Touch start and stop are ignored.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class OverlaySizeListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] sizeHolder;
    public final TextView label;

    public OverlaySizeListener(TextView label, int[] sizeHolder) {
        this.sizeHolder = sizeHolder;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The size is the progress plus 35, so progress 0 gives 35% and progress 65 gives 100%;
        // the array is updated before the label reads it back.
        sizeHolder[0] = 35 + progress;
        label.setText("Overlay size: " + sizeHolder[0] + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) { }
}
