/*
 * Dialog listener that reopens the owning map fragment's RTSP dialog with a null argument,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class ClearDialogClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment owner;

    public ClearDialogClickListener(CameraMapFragment cameraMapFragment) {
        this.owner = cameraMapFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.showRtspDialog(null);
    }
}
