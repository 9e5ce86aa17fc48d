package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the camera extension list; index 0 is "None" (-1).
 */
public final class ExtensionSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public ExtensionSelectListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (host.extensionItems == null || which < 0 || which >= host.extensionItems.size()) {
            return;
        }
        host.extensionMode = (Integer) host.extensionItems.get(which);
        host.preferences.edit().putInt("listExtentionMode", host.extensionMode).commit();
        MainService service = host.mainService;
        if (service != null) {
            service.restartPreview();
        }
        dialog.dismiss();
    }
}
