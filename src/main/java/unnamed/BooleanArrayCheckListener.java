/*
 * Check listener that copies a toggle's checked state into one slot of a shared boolean array, so
 * several controls can each drive their own flag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selvitro.BVRUltimate.CameraXService;

public final class BooleanArrayCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final boolean[] flags;
    public final int index;

    public BooleanArrayCheckListener(boolean[] flags, int index) {
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CameraXService service = CameraXService.instance;
        // The array is shared by reference, so its owner sees the change at once; an index past
        // the end throws.
        this.flags[this.index] = isChecked;
    }
}
