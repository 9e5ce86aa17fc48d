/*
 * Dialog click handler that reopens the owner's directory picker, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

public final class RetryDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment2 owner;

    public RetryDialogClickListener(SettingsFragment2 settingsFragment2) {
        this.owner = settingsFragment2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            this.owner.launchDirectoryPicker();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
