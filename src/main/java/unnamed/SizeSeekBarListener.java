package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Single-slot arrays are shared with the creator, so updates made here are seen outside.
 */
public final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final boolean[] changedFlag;
    public final float[] values;
    public final int[] indexHolder;
    public final boolean[] ignoreFlags;
    public final TextView label;

    public SizeSeekBarListener(TextView label, float[] values, int[] indexHolder, boolean[] ignoreFlags,
                               boolean[] changedFlag) {
        this.ignoreFlags = ignoreFlags;
        this.indexHolder = indexHolder;
        this.values = values;
        this.changedFlag = changedFlag;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // While set, changes are dropped entirely, label included.
        if (ignoreFlags[0]) return;
        int selected = indexHolder[0];
        // Progress maps to a width fraction kept in 0.05..0.95: progress 2 shows 5%, 100 shows
        // 95%.
        float newVal = CameraXService.clamp(progress / 100f, 0.05f, 0.95f);
        values[selected] = newVal;
        if (fromUser) changedFlag[0] = true;
        String text = "Size (width): " + Math.round(values[selected] * 100f) + "%";
        label.setText(text);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}
}
