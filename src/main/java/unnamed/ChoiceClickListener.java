/*
 * Stores the index of the clicked dialog item in a shared AtomicInteger, so code outside the
 * dialog callback can read the latest choice.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final AtomicInteger selection;

    public ChoiceClickListener(AtomicInteger atomicInteger) {
        this.selection = atomicInteger;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selection.set(which);
    }
}
