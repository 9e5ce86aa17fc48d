package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.Receivers.DataLayerListenerService;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicLong;

public final class HandshakeFailureListener implements OnFailureListener {
    public final String handshakeId;

    public HandshakeFailureListener(String str) {
        this.handshakeId = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        AtomicLong atomicLong = DataLayerListenerService.counter;
        String str = this.handshakeId;
        Log.e("BVRUltimateTAG", "Wear phone handshake ACK failed -> " + str, exc);
    }
}
