/*
 * Maps seek bar progress to a preview zoom level for MainService. Unless the service is updating
 * its GUI, each change clears the optical zoom setting and computes a clamped zoom from the
 * progress. It then shows the zoom in the label, saves it and asks the service to apply it.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;

import java.util.Locale;

public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainService service;
    public final float minZoom;
    public final float zoomRange;
    public final float maxZoom;

    public ZoomSeekListener(MainService service, float minZoom, float zoomRange, float maxZoom) {
        this.service = service;
        this.minZoom = minZoom;
        this.zoomRange = zoomRange;
        this.maxZoom = maxZoom;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        float maxZoom = this.maxZoom;
        float zoomRange = this.zoomRange;
        float minZoom = this.minZoom;
        MainService mainService = this.service;
        try {
            // Changes arriving while isUpdatingPreviewGui is set are logged and dropped, and
            // nothing is stored. The fromUser flag is not checked.
            if (mainService.isUpdatingPreviewGui) {
                mainService.log("MainService::IsUpdatingPreviewGUI");
                return;
            }
            mainService.preferences.edit().putFloat("ZoomPreviewOptical", -1.0f).commit();
            mainService.opticalZoom = -1.0f;
            // Quadratic mapping of the 0..800 seek range onto the zoom range
            float progress = (float) i / 800.0f;
            Object zoom = Float.valueOf(MainService.clamp((progress * progress * zoomRange) + minZoom, minZoom, maxZoom));
            mainService.log("minZoom: " + minZoom + ", maxZoom: " + maxZoom + ", zoomRange: " + zoomRange);
            mainService.log("SeekBar progress: " + i + " / 800");
            mainService.log("minZoom=" + minZoom + ", maxZoom=" + maxZoom + ", zoomRange=" + zoomRange);
            TextView textView = mainService.zoomTextView;
            // Locale.US keeps a dot as the decimal mark, e.g. "Zoom: 3.25x".
            textView.setText(String.format(Locale.US, "Zoom: %.2fx", zoom));
            // commit writes synchronously, so the value is saved before applyPreviewZoom runs. Any
            // exception in these steps is only logged.
            mainService.preferences.edit().putFloat("ZoomPreviewFloat2", ((Float) zoom).floatValue()).commit();
            mainService.applyPreviewZoom();
        } catch (Exception e) {
            mainService.log("MainService::" + e.toString());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
