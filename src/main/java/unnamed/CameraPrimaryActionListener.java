package unnamed;

import android.content.DialogInterface;

/**
 * The camera dialog's main button: an armed camera opens the video orientation choice, an
 * unarmed one starts streaming.
 */
public final class CameraPrimaryActionListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean armed;

    public CameraPrimaryActionListener(BabyMonitorFragment fragment, boolean armed) {
        this.fragment = fragment;
        this.armed = armed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.handleViewerAction(armed);
    }
}
