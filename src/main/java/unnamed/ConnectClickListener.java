package unnamed;

import android.view.View;
import android.widget.ListView;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * The Connect button of the search dialog: opens the camera login dialog for the selected device.
 */
public final class ConnectClickListener implements View.OnClickListener {
    public final RtspPreferencesFragment fragment;

    public ConnectClickListener(RtspPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RtspPreferencesFragment f = fragment;
        int index = f.deviceList != null ? f.deviceList.getCheckedItemPosition() : ListView.INVALID_POSITION;
        if (index < 0 || index >= f.devices.size()) {
            f.showToast("Select a device first");
            return;
        }
        CameraDevice device = f.devices.get(index);
        if (f.progressDialog != null) {
            f.progressDialog.dismiss();
        }
        f.showConnectDialog(device.port, device.host, device.label, device.streamUrl);
    }
}
