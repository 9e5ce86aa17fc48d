/*
 * Receives a successful barcode scan result and hands the barcode's raw text to the held
 * fragment's applyScannedRoom, so the fragment is updated straight from the scan.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

public final class BarcodeSuccessListener implements OnSuccessListener {
    public final BabyMonitorFragment resultHandler;

    public BarcodeSuccessListener(BabyMonitorFragment babyMonitorFragment) {
        this.resultHandler = babyMonitorFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        String rawValue = ((Barcode) obj).getRawValue();
        BabyMonitorFragment fragment = this.resultHandler;
        fragment.applyScannedRoom(rawValue);
    }
}
