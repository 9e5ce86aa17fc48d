/*
 * Handles a choice in the extension-mode dialog. It maps the chosen index to a mode, saves it
 * under "listExtentionMode", pushes it to a running MainService, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class ExtensionModeListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost settingsDialog;

    public ExtensionModeListener(SettingsDialogHost settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        SettingsDialogHost ref = this.settingsDialog;
        // Index 0 maps to -1; any other index is looked up in extensionItems.
        int newMode = which > 0 ? (Integer) ref.extensionItems.get(which) : -1;
        // commit writes synchronously, so the preference is saved before the service is told.
        ref.preferences.edit().putInt("listExtentionMode", newMode).commit();
        MainService svcRef = ref.mainService;
        if (svcRef != null) {
            svcRef.extensionMode = newMode;
            svcRef.onExtensionModeChanged(false);
        }
        if (d != null) {
            try {
                d.dismiss();
            } catch (Exception ex) {
                // A failure to dismiss is only logged.
                Log.e("BVRUltimateTAG", ex.toString());
            }
        }
    }
}
