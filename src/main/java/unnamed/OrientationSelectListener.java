package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the orientation list; the automatic entry is stored as -1.
 */
public final class OrientationSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final String[] orientations;

    public OrientationSelectListener(SettingsDialogHost host, String[] orientations) {
        this.host = host;
        this.orientations = orientations;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value = orientations[which];
        if (value.equals("Auto")) {
            value = "-1";
        }
        host.preferences.edit().putString("listprefOrientation", value).apply();
        MainService service = host.mainService;
        if (service != null) {
            service.applyPreviewSettings();
        }
        dialog.dismiss();
    }
}
