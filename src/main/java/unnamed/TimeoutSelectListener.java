package unnamed;

import android.content.DialogInterface;

/**
 * A pick in the "Timeout between images" list.
 */
public final class TimeoutSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final String[] timeouts;

    public TimeoutSelectListener(SettingsDialogHost host, String[] timeouts) {
        this.host = host;
        this.timeouts = timeouts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.preferences.edit().putString("listMotionTimeout", timeouts[which]).apply();
        dialog.dismiss();
    }
}
