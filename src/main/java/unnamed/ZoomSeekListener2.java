/*
 * Applies seek bar progress as camera zoom while the host activity is in mode 3. Progress p
 * becomes zoom level p+1, which is set on the camera, shown as "X" followed by the level, and
 * saved as a float preference. When zoom is unsupported, a message is shown instead, and any
 * exception is logged as a warning.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import com.selvitro.BVRUltimate.R;

public final class ZoomSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final CameraActivity host;

    public ZoomSeekListener2(CameraActivity cameraActivity) {
        this.host = cameraActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.host.mode;
        if (mode == 3) {
            try {
                Camera camera = this.host.camera;
                // With no camera open, the change is ignored without feedback.
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.isZoomSupported()) {
                        TextView textView = this.host.zoomText;
                        StringBuilder sb = new StringBuilder("X");
                        // Offset by one so that progress 0 yields zoom 1 and the label "X1"; the
                        // same int is stored widened to a float.
                        int zoom = progress + 1;
                        sb.append(zoom);
                        parameters.setZoom(zoom);
                        this.host.camera.setParameters(parameters);
                        textView.setText(sb.toString());
                        this.host.prefs.edit().putFloat("ZoomPreviewFloat", zoom).apply();
                    } else {
                        this.host.showMessage(this.host.getString(R.string.Message_48));
                    }
                }
            } catch (Exception e) {
                Log.w("ZoomSeekListener2", "Zoom not applied", e);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
