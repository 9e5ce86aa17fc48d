package unnamed;

import android.view.View;

/**
 * The motion button of the CameraX screen: starts or stops motion detection.
 */
public final class MotionClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public MotionClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.flipMotionDetection();
    }
}
