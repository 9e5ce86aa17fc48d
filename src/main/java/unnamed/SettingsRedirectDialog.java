package unnamed;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Asks the user to allow a permission that was denied for good in the app's system settings, and
 * opens them on OK.
 */
public final class SettingsRedirectDialog {
    public final AppSettingsDialog dialog;

    public SettingsRedirectDialog(Fragment fragment, String title, String rationale, String positive, String negative) {
        this.dialog = new AppSettingsDialog.Builder(fragment)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(positive)
                .setNegativeButton(negative)
                .build();
    }

    public final void show() {
        dialog.show();
    }
}
