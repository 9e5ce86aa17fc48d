/*
 * On a click, switches the camera service's active overlay between slot 0 and slot 1. If the
 * overlay list holds fewer than two entries, it first asks the service to initialize the list.
 * After the switch it logs the change and tells the service to apply the active overlay. Any
 * throwable raised during the switch is logged, so it never reaches the view's click dispatch.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.CameraX2.OverlayState;
import com.selvitro.BVRUltimate.CameraXService;

import java.util.ArrayList;
import java.util.Objects;

public final class AddOverlayClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public AddOverlayClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraXService cameraXService = this.fragment.cameraService;
        // With no service attached to the fragment there is nothing to switch, so the click is
        // ignored.
        if (cameraXService == null) {
            return;
        }
        ArrayList<OverlayState> overlays = cameraXService.overlays;
        try {
            if (overlays == null || overlays.size() < 2) {
                cameraXService.initOverlays();
                overlays = cameraXService.overlays;
            }
            // This reads the list as it stands after any initialization above.
            if (overlays == null || overlays.size() < 2) {
                Log.w("BVRUltimateTAG:X:", "AddOverlay: overlays still not ready");
                return;
            }
            int previousIndex = cameraXService.activeOverlayIndex;
            int nextIndex = 0;
            // Only 0 maps to 1, and every other index maps to 0: 0 becomes 1, 1 becomes 0, and a
            // stale 5 also becomes 0.
            if (previousIndex == 0) {
                nextIndex = 1;
            }
            // The index is written before the log line, which reads it back as the "to" value, and
            // before applyActiveOverlay runs.
            cameraXService.activeOverlayIndex = nextIndex;
            OverlayState overlayState = null;
            try {
                overlayState = overlays.get(nextIndex);
            } catch (Throwable unused) {
            }
            // Gives the log line the literal text "null" when the lookup at nextIndex yielded no
            // overlay.
            Object role = "null";
            Objects.toString(overlayState != null ? overlayState.getRole() : role);
            if (overlayState != null) {
                role = overlayState.getRole();
            }
            cameraXService.logDebug("AddOverlay: switched active overlay from " + previousIndex + " to " + cameraXService.activeOverlayIndex + " role=" + role);
            cameraXService.applyActiveOverlay();
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG:X:", "AddOverlay failed", th);
        }
    }
}
