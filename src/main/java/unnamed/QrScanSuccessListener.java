package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.selvitro.BVRUltimate.BabyMonitorFragment;

/**
 * The QR code scan of the legacy baby monitor screen: the scanned text becomes the stored room code.
 */
public final class QrScanSuccessListener implements OnSuccessListener<Barcode> {
    public final BabyMonitorFragment fragment;

    public QrScanSuccessListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Barcode barcode) {
        SharedSteps.putPreference(fragment.mSharedPreferences, "QRCode", barcode.getRawValue());
    }
}
