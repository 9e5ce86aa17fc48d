/*
 * Dialog button handler that, on any click, calls checkLocalNetworkPermission on the stored
 * CameraMapFragment again.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogRetryListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment activity;

    public DialogRetryListener(CameraMapFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.checkLocalNetworkPermission();
    }
}
