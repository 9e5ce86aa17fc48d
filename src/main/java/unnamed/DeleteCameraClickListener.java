package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import java.security.GeneralSecurityException;

/**
 * Removes a saved Wi-Fi camera and its credentials, then shows the list again.
 */
public final class DeleteCameraClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;
    public final SavedCamera camera;

    public DeleteCameraClickListener(CameraMapFragment fragment, SavedCamera camera) {
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            EncryptedCameraStore.removeCamera(fragment.requireContext(), camera.id);
        } catch (GeneralSecurityException e) {
            fragment.showCredentialError("Cannot delete saved camera");
            return;
        }
        TextView status = fragment.statusText;
        if (status != null) {
            status.setText("Deleted local camera: " + camera.name);
        }
        fragment.showWifiCameras();
    }
}
