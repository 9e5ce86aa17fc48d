package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * The big start/stop button. Taps less than 2000 ms after the last accepted one are dropped. In an
 * idle state (1 init, 2, 6, 9, 16) it starts monitoring; in any other state it stops the session.
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    public final CameraFragment3 owner;

    public ActionButtonClickListener(CameraFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment3 fragment = this.owner;
        if (SystemClock.elapsedRealtime() - fragment.lastActionTime < 2000) {
            return;
        }
        fragment.lastActionTime = SystemClock.elapsedRealtime();
        int state = fragment.connectionState.state;
        if (state == 1 || state == 2 || state == 6 || state == 9 || state == 16) {
            CameraFragment3.invokeBigButtonStart(fragment);
        } else {
            fragment.resetCamera();
        }
    }
}
