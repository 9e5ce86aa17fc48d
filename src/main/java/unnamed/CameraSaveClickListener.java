/*
 * Validates a camera dialog's address, credentials and name when save is clicked, then builds a
 * SavedCamera, stores or removes it through EncryptedCameraStore, and passes it to the map
 * fragment. Each validation failure sets an error on a field and returns, leaving the dialog open.
 * The new camera keeps the id of the camera being edited, or null for a new one. The dialog is
 * dismissed and the camera added only after storage succeeds; a security failure reports through
 * the fragment and skips both steps.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.security.GeneralSecurityException;

public final class CameraSaveClickListener implements View.OnClickListener {
    public final CameraMapFragment callback;
    public final EditText addressInput;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final EditText nameInput;
    public final SavedCamera existingCamera;
    public final CheckBox saveCheckBox;
    public final Context context;
    public final AlertDialog dialog;

    public CameraSaveClickListener(SavedCamera savedCamera, CameraMapFragment cameraMapFragment, AlertDialog alertDialog, Context context, CheckBox checkBox, EditText addressInput, EditText usernameInput, EditText passwordInput, EditText nameInput) {
        this.callback = cameraMapFragment;
        this.addressInput = addressInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.existingCamera = savedCamera;
        this.saveCheckBox = checkBox;
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String address;
        try {
            // normalizeRtspUrl signals a bad address with IllegalArgumentException, and its
            // message becomes the field error.
            address = EncryptedCameraStore.normalizeRtspUrl(addressInput.getText().toString());
        } catch (IllegalArgumentException e) {
            addressInput.setError(e.getMessage());
            return;
        }
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // A password without a username is refused, while a username alone or neither field is
        // accepted.
        if (username.isEmpty() && !password.isEmpty()) {
            usernameInput.setError("Enter a username or clear the password");
            return;
        }
        // Both length limits report on the password field, even when only the username is over its
        // limit.
        if (username.length() > 128 || password.length() > 512) {
            passwordInput.setError("Credentials are too long");
            return;
        }
        String enteredName = nameInput.getText().toString().trim();
        // A blank or whitespace-only name falls back to the default label, which then passes the
        // 80-character check.
        String name = enteredName.isEmpty() ? "My Wi-Fi camera" : enteredName;
        if (name.length() > 80) {
            nameInput.setError("Choose a shorter name");
            return;
        }
        SavedCamera camera = new SavedCamera(existingCamera == null ? null : existingCamera.id, name, address, username, password);
        try {
            // Persist the camera when requested, otherwise forget a previously stored one
            if (saveCheckBox.isChecked()) {
                EncryptedCameraStore.saveCamera(context, camera);
            } else if (existingCamera != null) {
                EncryptedCameraStore.removeCamera(context, existingCamera.id);
            }
        } catch (GeneralSecurityException e) {
            callback.showCredentialError("Could not securely save camera");
            return;
        }
        dialog.dismiss();
        callback.addLocalRtspCamera(camera);
    }
}
