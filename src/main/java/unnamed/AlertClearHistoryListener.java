package unnamed;

import android.content.DialogInterface;

/**
 * Empties the alert history stored on this phone.
 */
public final class AlertClearHistoryListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final BabyMonitorAlerts alerts;

    public AlertClearHistoryListener(BabyMonitorFragment fragment, BabyMonitorAlerts alerts) {
        this.fragment = fragment;
        this.alerts = alerts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        synchronized (alerts.lock) {
            alerts.prefs.edit().remove("bvrSmartAlertHistoryV1").apply();
        }
        fragment.showToast("Alert history cleared");
    }
}
