package unnamed;

import android.content.DialogInterface;

/**
 * Remembers the cry sensitivity picked in the list until Apply.
 */
public final class SensitivityChoiceListener implements DialogInterface.OnClickListener {
    public final int[] selected;

    public SensitivityChoiceListener(int[] selected) {
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selected[0] = which;
    }
}
