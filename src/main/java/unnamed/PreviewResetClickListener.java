package unnamed;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Range;
import android.view.View;

/**
 * The preview's reset button: zoom back to X1, exposure to the middle, white balance auto, color
 * effect and scene mode off, then the request is sent again with those values.
 */
public final class PreviewResetClickListener implements View.OnClickListener {
    public final CameraPreviewFragment fragment;

    public PreviewResetClickListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraPreviewFragment f = fragment;
        // Nothing to reset before the camera has been opened once.
        if (f.cameraCharacteristics == null || f.requestBuilder == null) return;
        // The bars only act in state 3, so leaving it while their progress is set back keeps them
        // from sending requests of their own.
        int state = f.cameraState;
        f.cameraState = 1;
        SharedPreferences.Editor editor = f.prefs.edit();
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                Range<Float> range = f.cameraCharacteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
                if (range != null) {
                    f.maxOpticalZoom = range.getUpper();
                    f.minOpticalZoom = range.getLower();
                }
                editor.putFloat("ZoomPreviewOptical", 1);
                f.zoomRatio = 1;
                f.applyZoomRatio(f.requestBuilder, 1);
            }
            f.maxZoomProgress = (int) Math.abs(Camera2ApiManager.getMaxZoom(f.cameraCharacteristics));
            editor.putFloat("ZoomPreviewFloat", 1f);
            editor.putInt("ZoomPreviewMax", f.maxZoomProgress);
            editor.commit();
            f.zoomSeekBar.setMax(f.maxZoomProgress - 1);
            f.zoomLabel.setText("X1");
            f.zoomSeekBar.setProgress(0);
        } catch (Exception e) {
            e.toString();
        }
        f.resetCameraPrefs();
        f.updateZoomAndExposure(true);
        f.cameraState = state;
    }
}
