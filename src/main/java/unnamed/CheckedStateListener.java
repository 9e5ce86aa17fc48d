/*
 * Mirrors one checkbox's state into one slot of a boolean array that several listeners can share,
 * so the array always holds each box's latest state.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final boolean[] states;

    public CheckedStateListener(boolean[] states, int index) {
        this.states = states;
        this.index = index;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.states[this.index] = isChecked;
    }
}
