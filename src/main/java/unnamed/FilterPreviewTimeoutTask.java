/*
 * Delayed check, run after a camera filter is chosen, that falls back to the normal preview when
 * the filtered preview never starts streaming. It acts only if the same filter selection is still
 * current and the service is idle. It then resets the filter to 0, saves that to preferences,
 * shows a toast and restarts the camera.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

public final class FilterPreviewTimeoutTask implements Runnable {
    public final CameraXService service;
    public final int generation;
    public final int filter;
    public final int subFilter;

    public FilterPreviewTimeoutTask(CameraXService service, int generation, int filter, int subFilter) {
        this.service = service;
        this.generation = generation;
        this.filter = filter;
        this.subFilter = subFilter;
    }

    @Override
    public final void run() {
        CameraXService svc = this.service;
        int generation = this.generation;
        int filter = this.filter;
        int subFilter = this.subFilter;
        // The generation counter and filter values captured at scheduling must still match. The
        // service must not be busy, have a pending task or be closing, so a newer selection or
        // restart makes this stale task do nothing.
        if (generation == svc.filterGeneration.get() && svc.selectedFilter == filter && svc.selectedSubFilter == subFilter && !svc.isBusy() && svc.pendingTask == null && !svc.isClosing()) {
            PreviewView previewView = svc.previewView;
            // A preview that is detached or hidden is not judged, since its stream state says
            // nothing about the filter.
            if (previewView != null && previewView.isAttachedToWindow() && previewView.isShown()) {
                PreviewView.StreamState state = (PreviewView.StreamState) previewView.getPreviewStreamState().getValue();
                // Any state other than STREAMING triggers the fallback, including a null value
                // from getPreviewStreamState.
                if (state != PreviewView.StreamState.STREAMING) {
                    svc.log(ConcatHelper.concat("CAMERAX_FILTER_PREVIEW_TIMEOUT: filter=", filter, " sub=", subFilter, " stream=").append(state).append(" -> restore pass-through once").toString());
                    // Resetting both values before the restart makes the camera come back with
                    // pass-through. A null prefs skips saving but still restarts.
                    svc.selectedFilter = 0;
                    svc.selectedSubFilter = 0;
                    SharedPreferences prefs = svc.prefs;
                    if (prefs != null) {
                        prefs.edit().putInt("selectedFilterCameraX", svc.selectedFilter).putInt("selectedFilterCameraXSubShader", 0).apply();
                    }
                    svc.showToast("Filter preview failed; restoring normal preview");
                    svc.restartCamera("filter preview timeout; restore normal", false);
                }
            }
        }
    }
}
