package unnamed;

import android.content.DialogInterface;

/**
 * Goes back to the event filter choice.
 */
public final class ChangeFilterClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;

    public ChangeFilterClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showEventFilter();
    }
}
