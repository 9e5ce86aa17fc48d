/*
 * Turns seek bar progress into a digital zoom for the camera preview. While the camera state is 3,
 * it sets the crop region for the new level, updates the "X" label, stores the level in
 * preferences and refreshes the preview.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.widget.SeekBar;

public final class ZoomSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final CameraPreviewFragment fragment;

    public ZoomSeekBarListener2(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CameraPreviewFragment f = fragment;
        if (f.cameraState == 3) {
            try {
                Camera2ApiManager.getMaxZoom(f.cameraCharacteristics);
                // Progress is shifted by one so the lowest position means 1x; e.g. progress 2
                // gives level 3.0 and the label "X3".
                progress = progress + 1;
                float myZoomLevel = (float) progress;

                Rect zoom = Camera2ApiManager.getZoomRect(myZoomLevel, f.cameraCharacteristics);
                // When no crop rect comes back the request keeps its old crop, yet the label,
                // preference and preview are still updated.
                if (zoom != null) {
                    try {
                        f.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoom);
                    } catch (Exception e) {
                        Log.e(f.logTag, "Error updating zoom: " + e.toString());
                    }
                }

                f.zoomLabel.setText("X" + progress);
                f.prefs.edit().putFloat("ZoomPreviewFloat", myZoomLevel).commit();
                f.updatePreview();
            } catch (Exception e) {
                Log.e(f.logTag, "Error applying zoom: " + e.toString());
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
