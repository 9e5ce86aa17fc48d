/*
 * The chosen item's index becomes the fragment's mode, filter panels are hidden, the index is
 * saved as a string preference, and a bound camera service is told to react.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Stores the detection mode picked in the menu dialog and notifies the camera service.
 */
public final class DetectionModeListener implements DialogInterface.OnClickListener {

    public final CameraFragment fragment;
    public final String[] modes;

    public DetectionModeListener(CameraFragment cf, String[] modes) {
        this.fragment = cf;
        this.modes = modes;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        CameraFragment f = fragment;
        String[] names = modes;
        try {
            // Indexing the array first means an out-of-range choice throws before any state
            // changes; the catch below logs it.
            String label = names[w];
            f.detectionMode = w;
            f.hideFilterPanels();
            // commit() writes synchronously, storing the index as text, so choice 2 is saved as
            // "2".
            f.prefs.edit().putString("listOpenCVCameraXDetectionMode4", String.valueOf(w)).commit();
            CameraXService svc = f.cameraService;
            if (svc != null) svc.onDetectionModeChanged();
            // Runs only after every step succeeds, so on an exception the dialog stays open.
            if (d != null) d.dismiss();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "previewmenu_algo error", e);
        }
    }
}
