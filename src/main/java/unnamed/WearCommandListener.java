package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A watch command relayed by the server ({id, action}: RECORD_START or RECORD_STOP). It runs on
 * the camera service's main handler and each outcome goes back on the same socket with the
 * command's id.
 */
public final class WearCommandListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public WearCommandListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        SignallingManager m = manager;
        if (socket != m.socket || args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject command = (JSONObject) args[0];
        String id = command.optString("id", "");
        String action = command.optString("action", "");
        ReplyCallback reply = status -> m.emitWearCommandResult(socket, id, status);
        MainService service = MainService.instance;
        if (service == null) {
            Log.w("BVR-WEAR", "Wear command without a camera service");
            reply.send("REJECTED");
            return;
        }
        service.handler.post(new WearCommandRunnable(service, action, null, reply));
    }
}
