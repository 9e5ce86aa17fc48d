package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Shown when a permission was denied for good: it says why the app needs it and its button opens
 * the app's system settings. host is the Fragment or Activity that asked.
 */
public final class PermissionRationaleDialog {
    public final AppSettingsDialog dialog;

    public PermissionRationaleDialog(Object host, String rationale, String title, String positiveButton, String negativeButton) {
        AppSettingsDialog.Builder builder = host instanceof Fragment
                ? new AppSettingsDialog.Builder((Fragment) host)
                : new AppSettingsDialog.Builder((Activity) host);
        dialog = builder.setRationale(rationale).setTitle(title).setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton).build();
    }

    public void show() {
        dialog.show();
    }
}
