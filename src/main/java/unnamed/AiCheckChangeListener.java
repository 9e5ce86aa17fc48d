package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the tick of one AI target (people, cars, animals) of the AI tracking dialog.
 */
public final class AiCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] targets;
    public final int index;

    public AiCheckChangeListener(boolean[] targets, int index) {
        this.targets = targets;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        targets[index] = isChecked;
    }
}
