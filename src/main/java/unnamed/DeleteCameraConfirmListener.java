/*
 * Click handler that asks a second time before deleting a saved camera. The deletion itself is
 * left to DeleteCameraClickListener, which runs only if Delete is pressed in the new dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DeleteCameraConfirmListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;
    public final SavedCamera camera;

    public DeleteCameraConfirmListener(CameraMapFragment cameraMapFragment, SavedCamera savedCamera) {
        this.fragment = cameraMapFragment;
        this.camera = savedCamera;
    }

    public final void onClick(DialogInterface dialog, int i) {
        CameraMapFragment cameraMapFragment = this.fragment;
        // A null negative listener still dismisses the dialog, since AlertDialog buttons dismiss
        // by default.
        new AlertDialog.Builder(cameraMapFragment.requireContext()).setTitle("Delete " + this.camera.name + "?").setMessage("Remove this saved camera and its credentials?").setPositiveButton("Delete", new DeleteCameraClickListener(cameraMapFragment, this.camera)).setNegativeButton("Cancel", null).show();
    }
}
