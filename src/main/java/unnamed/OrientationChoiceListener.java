package unnamed;

import android.content.DialogInterface;

/**
 * Remembers the orientation picked in the list until Apply.
 */
public final class OrientationChoiceListener implements DialogInterface.OnClickListener {
    public final int[] selected;

    public OrientationChoiceListener(int[] selected) {
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selected[0] = which;
    }
}
