package unnamed;

import android.content.DialogInterface;

/**
 * Leaves the unused-app permissions setting as it is and goes on.
 */
public final class SkipSettingsListener implements DialogInterface.OnClickListener {
    public final ActivityHost host;

    public SkipSettingsListener(ActivityHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (host.onContinue != null) {
            host.onContinue.run();
        }
    }
}
