package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the detection overlay go the same way as touches on the panel.
 */
public final class BoardTouchListener implements View.OnTouchListener {
    public final SettingsDialogHost host;

    public BoardTouchListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return host.handleRootTouch(event);
    }
}
