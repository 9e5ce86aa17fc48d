package unnamed;

import android.app.AlertDialog;

import androidx.activity.result.ActivityResultCallback;

/**
 * Starts the local network scan once its permission is granted; otherwise offers to ask again.
 */
public final class LocalNetworkPermissionCallback implements ActivityResultCallback<Boolean> {
    public final CameraMapFragment fragment;

    public LocalNetworkPermissionCallback(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        if (Boolean.TRUE.equals(granted)) {
            fragment.startLanScan();
            return;
        }
        new AlertDialog.Builder(fragment.requireContext()).setTitle("Local network access needed")
                .setMessage("Finding cameras on your Wi-Fi needs the local network permission. You can still add a camera manually.")
                .setPositiveButton("Try again", new DialogRetryListener(fragment))
                .setNeutralButton("Add manually", new ClearDialogClickListener(fragment))
                .setNegativeButton("Cancel", null).show();
    }
}
