/*
 * Click listener that passes the fragment the device it was built with, so each click on the bound
 * view starts pairing with that same device.
 */
package unnamed;

import android.view.View;

/**
 * Forwards a click to {@link BabyMonitorFragment#pairWithCamera} with the
 * carried device.
 */
public final class ActionClickListener4 implements View.OnClickListener {

    public final BabyMonitorFragment host;
    public final NearbyDevice scanResult;

    public ActionClickListener4(BabyMonitorFragment host,
                                NearbyDevice scanResult) {
        this.host = host;
        this.scanResult = scanResult;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the device stored at construction is used.
        host.pairWithCamera(scanResult);
    }
}
