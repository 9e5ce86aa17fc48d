package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

/**
 * Starts background monitoring of the selected camera, stops it when it runs, or stops another
 * camera's monitor when the selected one cannot be monitored.
 */
public final class BackgroundMonitorClickListener implements android.view.View.OnClickListener {
    public final CameraMapFragment fragment;

    public BackgroundMonitorClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        CameraMapFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        Context context = fragment.requireContext();
        WebcamEntry entry = fragment.activeListing;
        boolean supported = entry != null && OsirisWorldCamMonitorService.isSupported(entry);
        try {
            if (OsirisWorldCamMonitorService.isActiveCamera(entry) || !supported) {
                context.startService(new Intent(context, OsirisWorldCamMonitorService.class)
                        .setAction("com.selvitro.BVRUltimate.osiris.WORLDCAM_STOP"));
                if (entry != null) {
                    fragment.startPreview();
                }
                fragment.updateBackgroundButton();
                return;
            }
            context.startForegroundService(OsirisWorldCamMonitorService.buildStartIntent(context, entry));
            // The on-screen preview stops: the service decodes the stream itself.
            fragment.stopPreview();
        } catch (RuntimeException e) {
            Log.w("BVR-OSIRIS", "Cannot change the WorldCam background monitor", e);
        }
        fragment.updateBackgroundButton();
    }
}
