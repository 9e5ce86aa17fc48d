package unnamed;

import android.util.Log;
import android.widget.SeekBar;

/**
 * Moves the exposure compensation with the bar. Progress counts from the camera's minimum, so
 * with min -12 progress 12 is 0 EV; the progress is what gets stored.
 */
public final class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraPreviewFragment fragment;

    public ExposureSeekBarListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CameraPreviewFragment f = fragment;
        // Exposure applies only in camera state 3, like zoom.
        if (f.cameraState == 3) {
            int min = 0;
            int max = 0;
            try {
                min = Camera2ApiManager.getExposureCompensationMin(f.context, f.cameraId, f.prefs);
                max = Camera2ApiManager.getExposureCompensationMax(f.context, f.cameraId, f.prefs);
            } catch (Exception e) {
                Log.e(f.logTag, e.toString());
            }
            try {
                int value = progress + min;
                f.exposureLabel.setText(String.valueOf(value));
                f.prefs.edit().putInt("ExposurePreview", progress).apply();
                Camera2ApiManager.applyExposureCompensation(value, f.requestBuilder, f.cameraCharacteristics, min, max);
                f.updatePreview();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
