package unnamed;

import org.json.JSONObject;

public final class SecurityWatchCallback implements JsCallback {
    public final SessionOwner webBridge;
    public final JSONObject watchPayload;
    public final JSONObject viewerToken;

    public SecurityWatchCallback(SessionOwner webBridge, JSONObject watchPayload, JSONObject viewerToken) {
        this.webBridge = webBridge;
        this.watchPayload = watchPayload;
        this.viewerToken = viewerToken;
    }

    /**
     * Arguments are ignored. On every call the watch payload is emitted first, then the viewer
     * token.
     */
    @Override
    public final void call(Object[] args) {
        this.webBridge.emit("bvr security watch", this.watchPayload);
        this.webBridge.emit("bvr security viewer token", this.viewerToken);
    }
}
