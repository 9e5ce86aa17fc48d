/*
 * Dialog click listener that stores the clicked item index in the first slot of a shared int
 * array.
 */
package unnamed;

import android.content.DialogInterface;

public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    public final int[] selection;

    public SingleChoiceListener(int[] selection) {
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The caller keeps the same array and reads slot 0 later; each click overwrites the
        // previous choice.
        this.selection[0] = which;
    }
}
