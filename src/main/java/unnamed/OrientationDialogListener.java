/*
 * Handles a choice in the orientation dialog. The chosen string is stored under
 * "listprefOrientation" and the running MainService, if there is one, reapplies its preferences.
 * The dialog is then dismissed only while it is still showing and its activity is not finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class OrientationDialogListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost fragment;
    public final String[] values;

    public OrientationDialogListener(SettingsDialogHost fragment, String[] values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked index selects from values, so the array must match the dialog's item order
        // and length.
        String selected = this.values[i];
        SettingsDialogHost motionDetectionFragment = this.fragment;
        // commit writes synchronously, so applyPreferences below reads the new value.
        motionDetectionFragment.preferences.edit().putString("listprefOrientation", selected).commit();
        MainService mainService = motionDetectionFragment.mainService;
        if (mainService != null) {
            mainService.applyPreferences(false);
        }
        try {
            if (motionDetectionFragment.context != null) {
                // Both casts are inside the try block, so a context that is not an Activity is
                // logged rather than thrown.
                if (dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !((Activity) motionDetectionFragment.context).isFinishing()) {
                    dialogInterface.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
