package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps one alert type's check box in the array the Save button writes.
 */
public final class AlertTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checks;
    public final int index;

    public AlertTypeCheckListener(boolean[] checks, int index) {
        this.checks = checks;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        checks[index] = checked;
    }
}
