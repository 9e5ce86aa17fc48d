/*
 * Writes each checked-state change of a compound button into slot index of a caller-supplied
 * boolean array. The array is stored by reference, so the caller reads every update directly.
 */
package unnamed;

import android.widget.CompoundButton;

public final class BooleanArrayListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checkedStates;
    public final int index;

    public BooleanArrayListener(boolean[] checkedStates, int index) {
        this.checkedStates = checkedStates;
        this.index = index;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.checkedStates[this.index] = isChecked;
    }
}
