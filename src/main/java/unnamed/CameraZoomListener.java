/*
 * Turns pinch gestures into camera zoom changes for CameraXService and saves the result.
 * onScaleBegin seeds the service's zoom fields from the camera's current ratio. onScale multiplies
 * that ratio by each event's scale factor, clamps it to the camera's range and applies it.
 * onScaleEnd saves the last pending value to shared preferences. All three share state through the
 * service fields, and each catches any exception and logs it so nothing escapes the gesture
 * callback.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final CameraXService service;

    public CameraZoomListener(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        CameraXService cameraXService = this.service;
        try {
            // When zoom is restricted and not overridden, false is returned so the gesture makes
            // no change.
            if (cameraXService.zoomRestricted && !cameraXService.zoomOverride) {
                return false;
            }
            // Falls back to the first camera registered in cameraRelay when no camera is active;
            // with neither, nothing is zoomed.
            CameraHandle cameraHandle = cameraXService.activeCamera;
            if (cameraHandle == null) {
                ListenerRelay listenerRelay = cameraXService.cameraRelay;
                if (listenerRelay == null || listenerRelay.listeners.isEmpty()) {
                    cameraHandle = null;
                } else {
                    cameraHandle = (CameraHandle) cameraXService.cameraRelay.listeners.get(0);
                }
            }
            if (cameraHandle == null) {
                return false;
            }
            ZoomValues zoomValues = (ZoomValues) cameraHandle.info().zoomState().value();
            if (zoomValues == null) {
                return false;
            }
            float current = zoomValues.ratio();
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // A zero, negative or non-finite factor would give an invalid ratio, so the event is
            // rejected.
            if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor) || scaleFactor <= 0.0f) {
                return false;
            }
            // Clamps current times factor to the camera's range. For example, ratio 2.0 with
            // factor 1.5 and range 1.0 to 4.0 gives 3.0, while factor 3.0 would give 6.0 and is
            // clamped to 4.0.
            float newZoom = Math.max(zoomValues.minRatio(), Math.min(zoomValues.maxRatio(), current * scaleFactor));
            ZoomControl zoomControl = cameraHandle.control();
            zoomControl.setZoom(newZoom);
            // pendingZoom is the value onScaleEnd will store when the gesture finishes.
            cameraXService.pendingZoom = newZoom;
            cameraXService.currentZoom = newZoom;
            StringBuilder sb = new StringBuilder("Zoom:onScale current=");
            sb.append(current);
            sb.append(" scale=");
            sb.append(scaleFactor);
            sb.append(" new=");
            sb.append(newZoom);
            sb.append(" min=");
            sb.append(zoomValues.minRatio());
            sb.append(" max=");
            sb.append(zoomValues.maxRatio());
            cameraXService.log(sb.toString());
            // Returning true tells ScaleGestureDetector the event was consumed, so the next scale
            // factor is measured from this event.
            return true;
        } catch (Exception e) {
            cameraXService.logError("Zoom onScale: " + e);
            return false;
        }
    }

    /**
     * Returning false here makes ScaleGestureDetector ignore the rest of the gesture, so a
     * restricted zoom or a missing camera stops it before any onScale call.
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        CameraXService cameraXService = this.service;
        try {
            if (cameraXService.zoomRestricted && !cameraXService.zoomOverride) {
                return false;
            }
            CameraHandle cameraHandle = cameraXService.activeCamera;
            if (cameraHandle == null) {
                ListenerRelay listenerRelay = cameraXService.cameraRelay;
                if (listenerRelay == null || listenerRelay.listeners.isEmpty()) {
                    cameraHandle = null;
                } else {
                    cameraHandle = (CameraHandle) cameraXService.cameraRelay.listeners.get(0);
                }
            }
            if (cameraHandle == null) {
                return false;
            }
            ZoomValues zoomValues = (ZoomValues) cameraHandle.info().zoomState().value();
            if (zoomValues == null) {
                return false;
            }
            // Seeds all three zoom fields with the camera's current ratio, so onScaleEnd has a
            // valid value even if no onScale event is accepted.
            float f = zoomValues.ratio();
            cameraXService.liveZoom = f;
            cameraXService.pendingZoom = f;
            cameraXService.currentZoom = f;
            cameraXService.log("Zoom:onScaleBegin liveZoom=" + cameraXService.liveZoom);
            return true;
        } catch (Exception e) {
            cameraXService.logError("Zoom onScaleBegin: " + e);
            return false;
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        CameraXService cameraXService = this.service;
        try {
            float f = cameraXService.pendingZoom;
            // Falls back to 1.0 when pendingZoom is zero, negative or not finite, so such a value
            // is never stored.
            if (Float.isNaN(f) || Float.isInfinite(f) || f <= 0.0f) {
                f = 1.0f;
            }
            android.content.SharedPreferences.Editor editorEdit = cameraXService.prefs.edit();
            editorEdit.putFloat("CameraXZoom", f);
            // commit writes synchronously, so the saved zoom reaches storage before the callback
            // returns.
            editorEdit.commit();
            cameraXService.log("Zoom:onScaleEnd saved CameraXZoom=" + f);
        } catch (Exception e) {
            cameraXService.logError("Zoom onScaleEnd: " + e);
        }
    }
}
