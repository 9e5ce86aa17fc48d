package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.UUID;

/**
 * The create button of the baby monitor's QR code dialog. qr holds the preferences in
 * lockFilename and the dialog's image in lockChannel.
 */
public final class QrCreateClickListener implements View.OnClickListener {
    public final FileLock qr;

    public QrCreateClickListener(FileLock qr) {
        this.qr = qr;
    }

    @Override
    public final void onClick(View view) {
        // A new room code replaces the stored one and is drawn as a 400x400 QR code.
        String code = UUID.randomUUID().toString() + "@gmail.test";
        ((SharedPreferences) qr.lockFilename).edit().putString("QRCode", code).apply();
        try {
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, 400, 400);
            ((ImageView) qr.lockChannel).setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
