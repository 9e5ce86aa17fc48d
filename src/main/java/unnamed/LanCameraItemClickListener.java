package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A tapped camera found on the local network can be connected to, saved or edited first. Rows are
 * in the order the cameras were found.
 */
public final class LanCameraItemClickListener implements AdapterView.OnItemClickListener {
    public final CameraMapFragment fragment;
    public final ArrayList foundCameras;

    public LanCameraItemClickListener(CameraMapFragment fragment, ArrayList foundCameras) {
        this.fragment = fragment;
        this.foundCameras = foundCameras;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= foundCameras.size() || !fragment.isAdded()) {
            return;
        }
        SavedCamera camera = (SavedCamera) foundCameras.get(position);
        new AlertDialog.Builder(fragment.requireContext()).setTitle(camera.name).setMessage(camera.url)
                .setPositiveButton("Connect", new ActionClickListener3(fragment, camera))
                .setNeutralButton("Save", new SaveLocalCameraListener(fragment, camera, camera.name))
                .setNegativeButton("Edit", (dialog, which) -> fragment.showRtspDialog(camera)).show();
    }
}
