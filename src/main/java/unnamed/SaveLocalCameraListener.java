/*
 * Dialog button handler that stores a camera through EncryptedCameraStore. On success it shows the
 * given name in the fragment's status text. A GeneralSecurityException is shown as a credential
 * error.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import java.security.GeneralSecurityException;

/** OnClickListener that saves a camera locally and reports the result. */
public final class SaveLocalCameraListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment activity;
    public final SavedCamera camera;
    public final String path;

    public SaveLocalCameraListener(CameraMapFragment fragment, SavedCamera savedCamera, String name) {
        this.activity = fragment;
        this.camera = savedCamera;
        this.path = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraMapFragment activity = this.activity;
        SavedCamera camera = this.camera;
        String str = this.path;
        try {
            EncryptedCameraStore.saveCamera(activity.requireContext(), camera);
            TextView textView = activity.statusText;
            // The status view may be null, and then the text update is skipped; e.g. a name of
            // "Garage" shows "Saved local camera: Garage".
            if (textView != null) textView.setText("Saved local camera: ".concat(str));
        } catch (GeneralSecurityException ex) {
            activity.showCredentialError("Cannot save local camera");
        }
    }
}
