package unnamed;

import android.content.DialogInterface;

/**
 * The setup dialog's next step for the chosen role and mode: a Nearby viewer searches for
 * cameras, a Nearby camera starts; over QR a viewer scans the camera's code and a camera shows a
 * new one.
 */
public final class PairingListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean nearbyMode;
    public final boolean viewer;

    public PairingListener(BabyMonitorFragment fragment, boolean nearbyMode, boolean viewer) {
        this.fragment = fragment;
        this.nearbyMode = nearbyMode;
        this.viewer = viewer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BabyMonitorFragment f = fragment;
        if (nearbyMode) {
            if (viewer) {
                f.connectLan(true);
                f.showToast("Searching for nearby security cameras");
            } else {
                BabyMonitorFragment.startBigButton(f);
            }
            return;
        }
        if (viewer) {
            BabyMonitorFragment.readQrCode(f);
        } else {
            new QrRoomClickListener(f).onClick(f.showQrButton);
        }
    }
}
