/*
 * Updates the horizontal center for one slot while a seek bar moves. Its one-element arrays act as
 * shared mutable cells with the code that creates it. The progress divided by 100 is stored at
 * centerValues[indexHolder[0]], so a progress of 35 gives 0.35, and the label shows "Horizontal
 * center: 35%". While guardFlags[0] is true, every change is ignored, so the bar can be set from
 * code without updating anything.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class HorizontalCenterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final boolean[] guardFlags;
    public final float[] centerValues;
    public final int[] indexHolder;
    public final boolean[] changedFlags;
    public final TextView label;

    public HorizontalCenterSeekListener(TextView label, float[] centerValues, int[] indexHolder, boolean[] guardFlags, boolean[] changedFlags) {
        this.guardFlags = guardFlags;
        this.centerValues = centerValues;
        this.indexHolder = indexHolder;
        this.changedFlags = changedFlags;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.guardFlags[0]) return;
        int index = this.indexHolder[0];
        float[] values = this.centerValues;
        values[index] = (float) progress / 100.0F;
        // Only drags by the user mark the value as changed. Changes made from code update the
        // value but leave the flag as it is.
        if (fromUser) this.changedFlags[0] = true;
        String text = "Horizontal center: " + progress + "%";
        this.label.setText(text);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
