package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The watch could not be paired: the user is told why.
 */
public final class PairingFailureListener implements OnFailureListener {
    public final PairingCallback callback;

    public PairingFailureListener(PairingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.w("BVR-WEAR-AUTO", "Watch pairing failed", exception);
        callback.showError("Watch pairing failed: " + exception.getMessage());
    }
}
