package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The pairing room did not reach the watch: its one-minute cooldown is lifted so the next
 * attempt sends it again.
 */
public final class PairingSendFailureListener implements OnFailureListener {
    public final String pairingKey;

    public PairingSendFailureListener(String pairingKey) {
        this.pairingKey = pairingKey;
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (PairingHelper.lastPairingTimes) {
            PairingHelper.lastPairingTimes.remove(this.pairingKey);
        }
        Log.w("BVR-WEAR-AUTO", "Pairing room not delivered to the watch", exception);
    }
}
