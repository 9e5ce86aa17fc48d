/*
 * Failure callback for a Google Play services task: logs the handshake id it was built with, plus
 * the exception, at error level.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class HandshakeFailureListener implements OnFailureListener {
    public final String handshakeId;

    public HandshakeFailureListener(String str) {
        this.handshakeId = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.e("BVRUltimateTAG", "Wear phone handshake ACK failed -> " + this.handshakeId, exc);
    }
}
