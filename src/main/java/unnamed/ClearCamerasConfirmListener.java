/*
 * Dialog confirm handler that wipes the stored encrypted camera list and then reopens the camera
 * dialog, or shows an error if the wipe fails.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class ClearCamerasConfirmListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public ClearCamerasConfirmListener(CameraMapFragment cameraMapFragment) {
        this.fragment = cameraMapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CameraMapFragment cameraMapFragment = this.fragment;
        try {
            Context applicationContext = cameraMapFragment.requireContext().getApplicationContext();
            SecureRandom secureRandom = EncryptedCameraStore.random;
            // commit() writes synchronously and returns false on failure. That false is turned
            // into a GeneralSecurityException, so both kinds of failure reach the single error
            // message below.
            if (!applicationContext.getSharedPreferences("bvr_private_rtsp_cameras_v1", 0).edit().remove("encrypted_camera_list").commit()) {
                throw new GeneralSecurityException("Cannot reset unreadable RTSP camera storage");
            }
            cameraMapFragment.showRtspDialog(null);
        } catch (GeneralSecurityException e) {
            cameraMapFragment.showCredentialError("Cannot reset saved cameras");
        }
    }
}
