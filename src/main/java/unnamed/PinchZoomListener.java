/*
 * Pinch gesture listener that drives the service's shared zoom state. Each scale step multiplies
 * currentZoom and clamps it to minZoom..maxZoom. It then pushes the value to the camera request
 * builder and mirrors it on the optional slider and label. The begin and end callbacks only log.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.view.ScaleGestureDetector;

import com.selvitro.BVRUltimate.MainService;

import java.util.Locale;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MainService service;

    public PinchZoomListener(MainService service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        MainService service = this.service;
        float scaleFactor = detector.getScaleFactor();
        service.log("PINCH: onScale ENTER factor=" + scaleFactor + " beforeZoom=" + service.currentZoom);
        // Factors multiply across steps: zoom 2.0 with factor 1.1 gives 2.2, which is then clamped
        // to the min/max range.
        service.currentZoom *= scaleFactor;
        service.currentZoom = MainService.clamp(service.currentZoom, service.minZoom, service.maxZoom);
        service.log(new StringBuilder("PINCH: onScale APPLY afterZoom=").append(service.currentZoom).append(" builderNull=")
                .append(service.captureRequestBuilder == null).append(" characteristicsNull=")
                .append(service.cameraCharacteristics == null).toString());

        CaptureRequest.Builder builder = service.captureRequestBuilder;
        // Builder and characteristics are passed as found; the log above records whether either
        // was null.
        service.applyZoom(service.cameraCharacteristics, builder, true);

        android.widget.ProgressBar progressBar = service.zoomSeekBar;
        if (progressBar != null) {
            // Avoid division by zero
            float range = Math.max(0.0001f, service.maxZoom - service.minZoom);
            // Square-root scale for the UI slider
            int val = Math.max(0, Math.min(800, Math.round((float) Math.sqrt((service.currentZoom - service.minZoom) / range) * 800.0F)));
            // The slider runs from 0 to 800 on a square-root curve: with min 1, max 5 and zoom 2,
            // sqrt(0.25)=0.5, so progress is 400.
            progressBar.setProgress(val, false);
            service.zoomLabel.setText(String.format(Locale.US, "Zoom: %.2fx", service.currentZoom));
        }
        service.log("PINCH: onScale EXIT");
        // Returning true marks the event handled, so the next factor is relative to this step,
        // which the multiplication above relies on.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        MainService service = this.service;
        service.log("PINCH: onScaleBegin min=" + service.minZoom + " max=" + service.maxZoom + " current=" + service.currentZoom);
        // Returning true lets the detector go on to deliver scale events for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        MainService service = this.service;
        service.log("PINCH: onScaleEnd current=" + service.currentZoom);
    }
}
