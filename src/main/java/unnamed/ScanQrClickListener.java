package unnamed;

import android.view.View;

/**
 * Scans the home camera's room QR.
 */
public final class ScanQrClickListener implements View.OnClickListener {
    public final BabyMonitorFragment fragment;

    public ScanQrClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment.readQrCode(fragment);
    }
}
