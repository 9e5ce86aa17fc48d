package unnamed;

import android.util.Log;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A Google Home display asks for the stream. Its offer is answered on its own event with its
 * request id, which emitSessionDescription takes from here.
 */
public final class GoogleCameraOfferListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public GoogleCameraOfferListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket || args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject offer = (JSONObject) args[0];
        WebRtcClient client = m.callback;
        if (client == null) {
            Log.w("BVRUltimateTAG", "Google Home offer without a session");
            return;
        }
        try {
            synchronized (m) {
                m.awaitingGoogleAnswer = true;
                m.googleRequestId = offer.optLong("googleRequestId", -1L);
            }
            offer.put("type", "offer");
            offer.put("googleHome", true);
            client.onOfferReceived(offer);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Google Home offer failed", e);
        }
    }
}
