package unnamed;

import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.UUID;

/**
 * Makes another room for the camera and shows its code; a viewer paired to the old room has to
 * scan again.
 */
public final class RegenerateListener implements View.OnClickListener {
    public final QrRoomHolder holder;

    public RegenerateListener(QrRoomHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        String room = "bvr-" + UUID.randomUUID();
        if (!holder.prefs.edit().putString("QRCode", room).commit()) {
            return;
        }
        try {
            holder.qrImage.setImageBitmap(new BarcodeEncoder().encodeBitmap(room, BarcodeFormat.QR_CODE, 400, 400));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
