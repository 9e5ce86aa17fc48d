package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A Google Home voice command ({command, params}) for the running camera service; it runs on the
 * service's main handler.
 */
public final class GoogleCameraCommandListener implements Emitter.Listener {
    public final SignallingManager manager;
    public final Socket socket;

    public GoogleCameraCommandListener(SignallingManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final void call(Object... args) {
        if (socket != manager.socket || args.length == 0 || !(args[0] instanceof JSONObject)) return;
        JSONObject message = (JSONObject) args[0];
        MainService service = MainService.instance;
        if (service == null) {
            Log.w("BVRUltimateTAG", "Google Home command without a camera service");
            return;
        }
        service.handler.post(new GoogleHomeCommandTask(service, message.optString("command", null),
                message.optJSONObject("params")));
    }
}
