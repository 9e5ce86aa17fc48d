package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the ticks of the detection labels dialog in flags.
 */
public final class LabelCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] flags;

    public LabelCheckListener(boolean[] flags) {
        this.flags = flags;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        flags[which] = isChecked;
    }
}
