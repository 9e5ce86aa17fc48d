/*
 * Applies user-driven SeekBar changes to MainService's camera preview zoom. Progress is mapped
 * onto a quadratic curve from zoomMin, clamped to zoomMax. The result is stored on the service,
 * shown in its label, saved to preferences and sent to the capture session as a new preview
 * request. Changes not made by the user are ignored, and any exception is logged through the
 * service instead of escaping the listener.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;

import java.util.Locale;

public final class ZoomSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final float zoomMin;
    public final float zoomRange;
    public final MainService service;
    public final float zoomMax;

    public ZoomSeekBarListener(MainService service, float zoomMin, float zoomRange, float zoomMax) {
        this.service = service;
        this.zoomMin = zoomMin;
        this.zoomRange = zoomRange;
        this.zoomMax = zoomMax;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainService service = this.service;
        if (!fromUser) {
            return;
        }
        try {
            // Squaring gives finer steps at low zoom. For example, progress 400 gives 0.25, so
            // zoomMin 1 and zoomRange 7 yield 2.75x before clamping.
            float normalized = (float)progress / 800.0f;
            float curved = normalized * normalized;
            float zoomValue = MainService.clamp(this.zoomMin + curved * this.zoomRange, this.zoomMin, this.zoomMax);
            service.zoomLevel = zoomValue;
            service.zoomLabel.setText(String.format(Locale.US, "Zoom: %.2fx", Float.valueOf(zoomValue)));
            // Saved under this key so the chosen zoom outlives the session; apply writes in the
            // background.
            service.preferences.edit().putFloat("ZoomPreviewFloat2", zoomValue).apply();
            // Rebuilds the preview with the new zoom; the call must follow the zoomLevel update
            // above.
            service.applyPreviewRequest(service.captureSession, service.previewRequestBuilder, true);
        }
        catch (Exception e) {
            service.logError("SeekBar error: " + e);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
