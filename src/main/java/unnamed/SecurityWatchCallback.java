/*
 * A Socket.IO listener that ignores the event's arguments. On each call it emits the watch payload
 * and then the viewer token on the given socket, both fixed at construction.
 */
package unnamed;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

public final class SecurityWatchCallback implements Emitter.Listener {
    public final Socket webBridge;
    public final JSONObject watchPayload;
    public final JSONObject viewerToken;

    public SecurityWatchCallback(Socket webBridge, JSONObject watchPayload, JSONObject viewerToken) {
        this.webBridge = webBridge;
        this.watchPayload = watchPayload;
        this.viewerToken = viewerToken;
    }

    @Override
    public final void call(Object... args) {
        this.webBridge.emit("bvr security watch", this.watchPayload);
        this.webBridge.emit("bvr security viewer token", this.viewerToken);
    }
}
