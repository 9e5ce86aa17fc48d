/*
 * Checks each of five buttons exactly when its value equals the current selection and unchecks the
 * rest. firstGroup's three buttons use values 0 to 2 and secondGroup's two use values 3 to 4, so
 * values needs at least five entries.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Runnable wrapper for updating toggle button states (checked/unchecked).
 */
public final class ToggleButtonUpdater implements Runnable {
    public final int[] selectedValue;
    public final MaterialButton[] firstGroup;
    public final int[] values;
    public final MaterialButton[] secondGroup;

    public ToggleButtonUpdater(int[] selectedValue, MaterialButton[] firstGroup, int[] values, MaterialButton[] secondGroup) {
        super();
        this.selectedValue = selectedValue;
        this.firstGroup = firstGroup;
        this.values = values;
        this.secondGroup = secondGroup;
    }

    @Override
    public final void run() {
        // The selection is read from a one-element array at run time, so a change made after
        // posting is seen; with values {0,1,2,3,4} and selected 3, only secondGroup[0] ends up
        // checked.
        int selected = this.selectedValue[0];

        for (int index = 0; index < 3; ++index) {
            MaterialButton btn = this.firstGroup[index];
            int value = this.values[index];
            boolean isChecked = (value == selected);
            btn.setChecked(isChecked);
        }

        // The second group uses the values after the first three
        for (int index = 0; index < 2; ++index) {
            MaterialButton btn = this.secondGroup[index];
            int value = this.values[index + 3];
            boolean isChecked = (value == selected);
            btn.setChecked(isChecked);
        }
    }
}
