package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The vertical position bar of the caption appearance dialog. Progress 0 gives 12% from the top,
 * and 76 gives 88%.
 */
public final class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final int[] positionHolder;

    public PositionSeekListener(TextView label, int[] positionHolder) {
        this.label = label;
        this.positionHolder = positionHolder;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        positionHolder[0] = progress + 12;
        label.setText("Vertical position: " + positionHolder[0] + "% from top");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
