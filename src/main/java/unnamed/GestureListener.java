package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the preview puts the exposure back to the middle of its range, which is 0 EV
 * for a symmetric range.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CameraPreviewFragment fragment;

    public GestureListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        CameraPreviewFragment f = fragment;
        int min = 0;
        int max = 0;
        try {
            min = Camera2ApiManager.getExposureCompensationMin(f.context, f.cameraId, f.prefs);
            max = Camera2ApiManager.getExposureCompensationMax(f.context, f.cameraId, f.prefs);
        } catch (Exception ex) {
            Log.e(f.logTag, ex.toString());
        }
        // For min -12 and max 12 the middle progress is 12 and the value shown is 0.
        int middle = Math.round(((float) max - (float) min) / 2);
        f.prefs.edit().putInt("ExposurePreview", middle).commit();
        f.exposureLabel.setText(String.valueOf(middle + min));
        Camera2ApiManager.applyExposureCompensation(middle + min, f.requestBuilder, f.cameraCharacteristics, min, max);
        f.updatePreview();
        return true;
    }
}
