package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the bold check box of the caption appearance dialog in its holder and redraws the sample.
 */
public final class BoldCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] bold;
    public final CaptionStyleApplier update;

    public BoldCheckedListener(boolean[] bold, CaptionStyleApplier update) {
        this.bold = bold;
        this.update = update;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        bold[0] = isChecked;
        update.run();
    }
}
