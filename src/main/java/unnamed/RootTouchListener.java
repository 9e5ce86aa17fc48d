package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the panel: a touch outside the hint closes it, and in the MediaCodec layout a drag
 * moves the picture.
 */
public final class RootTouchListener implements View.OnTouchListener {
    public final SettingsDialogHost host;

    public RootTouchListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return host.handleRootTouch(event);
    }
}
