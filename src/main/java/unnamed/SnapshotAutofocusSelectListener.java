package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the autofocus list for photos.
 */
public final class SnapshotAutofocusSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final Camera2ApiManager cameraManager;
    public final CharSequence[] values;

    public SnapshotAutofocusSelectListener(SettingsDialogHost host, Camera2ApiManager cameraManager, CharSequence[] values) {
        this.host = host;
        this.cameraManager = cameraManager;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value = String.valueOf(values[which]);
        host.preferences.edit().putString(cameraManager.buildPrefKey("SelectedCameraAutofocusImagesListKey"), value).apply();
        MainService service = host.mainService;
        if (service != null) {
            service.snapshotAutofocusMode = value;
        }
        dialog.dismiss();
    }
}
