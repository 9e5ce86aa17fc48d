/*
 * Dialog button listener that, whichever button was pressed, asks the held BabyMonitorFragment to
 * show its event filter; the dialog and which arguments are ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;

    public DialogClickListener4(BabyMonitorFragment babyMonitorFragment) {
        this.fragment = babyMonitorFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.showEventFilter();
    }
}
