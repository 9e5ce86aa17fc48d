package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * The room QR scan was closed without a code; the saved room stays.
 */
public final class BarcodeCancelListener implements OnCanceledListener {
    @Override
    public final void onCanceled() {
        Log.i("BVRUltimateTAG", "Room QR scan cancelled");
    }
}
