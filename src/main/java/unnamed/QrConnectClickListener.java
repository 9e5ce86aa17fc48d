package unnamed;

import android.view.View;

/**
 * Connects over QR pairing with the saved room.
 */
public final class QrConnectClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public QrConnectClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startQrStream();
    }
}
