package unnamed;

import android.content.DialogInterface;

/**
 * Opens the list of recent confirmed alerts.
 */
public final class AlertHistoryListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;

    public AlertHistoryListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showAlertHistory();
    }
}
