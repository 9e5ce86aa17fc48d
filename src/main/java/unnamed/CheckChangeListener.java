/*
 * Handles a compound button's check change by storing the new checked value in slot 0 of the
 * shared array and then running the callback, so the callback sees the updated value.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckChangeListener
    implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checkedState;
    public final CaptionStyleApplier callback;

    public CheckChangeListener(boolean[] checkedState, CaptionStyleApplier callback) {
        this.checkedState = checkedState;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.checkedState[0] = isChecked;
        this.callback.run();
    }
}
