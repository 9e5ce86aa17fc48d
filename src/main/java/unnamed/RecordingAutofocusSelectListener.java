package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the autofocus list for recording.
 */
public final class RecordingAutofocusSelectListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final Camera2ApiManager cameraManager;
    public final CharSequence[] values;

    public RecordingAutofocusSelectListener(SettingsDialogHost host, Camera2ApiManager cameraManager, CharSequence[] values) {
        this.host = host;
        this.cameraManager = cameraManager;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.preferences.edit().putString(cameraManager.buildPrefKey("SelectedCameraAutofocusListKey"), String.valueOf(values[which])).apply();
        MainService service = host.mainService;
        if (service != null) {
            service.applyPreviewSettings();
        }
        dialog.dismiss();
    }
}
