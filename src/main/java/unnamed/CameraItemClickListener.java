package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Offers to connect to, edit or delete the tapped saved Wi-Fi camera.
 */
public final class CameraItemClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;
    public final ArrayList cameras;

    public CameraItemClickListener(CameraMapFragment fragment, ArrayList cameras) {
        this.fragment = fragment;
        this.cameras = cameras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= cameras.size() || !fragment.isAdded()) {
            return;
        }
        SavedCamera camera = (SavedCamera) cameras.get(which);
        new AlertDialog.Builder(fragment.requireContext()).setTitle(camera.name)
                .setPositiveButton("Connect", new ActionClickListener3(fragment, camera))
                .setNeutralButton("Delete", new DeleteCameraConfirmListener(fragment, camera))
                .setNegativeButton("Edit", (editDialog, button) -> fragment.showRtspDialog(camera)).show();
    }
}
