package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.selvitro.BVRUltimate.PermissionsProj.FifthFragment;
import com.selvitro.BVRUltimate.PermissionsProj.FirstFragment;
import com.selvitro.BVRUltimate.testaudiovideosample.TestCameraFragment;

import java.util.UUID;

/**
 * Click handler shared by several screens; classId picks the screen:
 * 4 the agree button of the last setup page, 5 the permission button of the first setup page,
 * 13 the record and capture buttons of the test camera screen, 14 the create button of the baby
 * monitor's QR code dialog.
 */
public final class Preference$1 implements View.OnClickListener {
    public final int classId;
    public final Object owner;

    public Preference$1(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 4: {
                // The agreement is accepted: the setup pager moves on.
                FifthFragment fragment = (FifthFragment) this.owner;
                if (fragment.onFragment5FinishedListener != null) {
                    fragment.onFragment5FinishedListener.onFragment5FinishedListener();
                }
                return;
            }
            case 5: {
                // Asks for the app's permissions; FirstFragment handles request 1001.
                FirstFragment fragment = (FirstFragment) this.owner;
                fragment.requestPermissions(PermissionSets.getBasePermissions(fragment.getContext()), 1001);
                return;
            }
            case 13:
                // Both buttons start the preview service, asking for permissions first if needed.
                ((TestCameraFragment) this.owner).PreviewServiceFragmentBigButtonStartWithPermission();
                return;
            case 14: {
                // A new room code replaces the stored one and is drawn as a 400x400 QR code.
                FileLock qr = (FileLock) this.owner;
                String code = UUID.randomUUID().toString() + "@gmail.test";
                ((SharedPreferences) qr.lockFilename).edit().putString("QRCode", code).apply();
                try {
                    Bitmap bitmap = new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, 400, 400);
                    ((ImageView) qr.lockChannel).setImageBitmap(bitmap);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            }
            default:
                throw new IllegalStateException("No click handler for classId " + this.classId);
        }
    }
}
