/*
 * Pushes the service's overlay list to the surface processor's GL thread. A clear task is posted
 * first, then one OverlayDrawTask for each visible overlay. A redraw is scheduled afterwards
 * unless nothing was drawn and stopOnEmpty is set. When hasOverlays is false, the list is not
 * walked. Custom-bitmap overlays get their flip and rotation state refreshed from the service
 * before their draw task is posted, and any Throwable is logged rather than propagated.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.ArrayList;
import java.util.Objects;

public final class OverlaySyncRunnable implements Runnable {
    public final CameraXService service;
    public final boolean hasOverlays;
    public final boolean stopOnEmpty;
    public final SurfaceProcessorImpl processor;

    public OverlaySyncRunnable(CameraXService service, boolean hasOverlays, boolean stopOnEmpty, int _unused, SurfaceProcessorImpl processor) {
        this.service = service;
        this.hasOverlays = hasOverlays;
        this.stopOnEmpty = stopOnEmpty;
        this.processor = processor;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl processor = this.processor;
        CameraXService service = this.service;
        ArrayList<OverlayState> overlays = service.overlays;
        try {
            Thread.currentThread().getName();
            processor.getClass();
            processor.runOnGlThread(new OverlayClearRunnable(processor));
            int count = 0;
            // With hasOverlays false, stopOnEmpty ends the run after the clear; otherwise only a
            // redraw is scheduled, and a failure there gets its own log entry.
            if (!this.hasOverlays) {
                if (this.stopOnEmpty) {
                    return;
                }
                try {
                    processor.scheduleOverlayRedraw();
                    return;
                } catch (Throwable t2) {
                    Log.e("BVRUltimateTAG:X:", "syncOverlaysToProcessor(GL) failed", t2);
                    return;
                }
            }
            // A null or empty list draws nothing, and a redraw is scheduled only when stopOnEmpty
            // is false.
            if (overlays != null && !overlays.isEmpty()) {
                int i2 = 0;
                while (i2 < overlays.size()) {
                    OverlayState os = overlays.get(i2);
                    // Null entries are logged with their index and skipped, and hidden overlays
                    // are skipped without a log entry; neither kind is counted.
                    if (os == null) {
                        Log.w("BVRUltimateTAG:X:", "syncOverlaysToProcessor(GL): overlay[" + i2 + "] is null");
                    } else if (os.isVisible()) {
                        if (os.getRole() == OverlayType.CUSTOM_BITMAP) {
                            boolean flipH = service.mirrorOverlays;
                            int rotDeg = service.getOverlayRotation();
                            // Horizontal flip is on only when mirroring is off and rotation is
                            // neither 1 nor 3. With mirroring off, rotation 0 gives true and
                            // rotation 1 gives false; with mirroring on, the result is always
                            // false.
                            os.setFlipHorizontal(!(flipH || rotDeg == 1 || rotDeg == 3));
                            os.setFlipVertical();
                            os.markDirty();
                            CameraXService.applyOverlayRotation(rotDeg);
                        }
                        System.identityHashCode(os);
                        Objects.toString(os.getRole());
                        processor.runOnGlThread(new OverlayDrawTask(processor, os));
                        count++;
                    }
                    i2++;
                }
                // Both branches schedule a redraw, so a redraw is skipped only when count is zero
                // and stopOnEmpty is set.
                if (count > 0) {
                    processor.scheduleOverlayRedraw();
                } else if (!this.stopOnEmpty) {
                    processor.scheduleOverlayRedraw();
                }
            } else if (!this.stopOnEmpty) {
                processor.scheduleOverlayRedraw();
            }
        } catch (Throwable t2) {
            Log.e("BVRUltimateTAG:X:", "syncOverlaysToProcessor(GL) failed", t2);
        }
    }
}
