/*
 * Ignores its arguments and forwards the fixed string "socket closed" to the wrapped EventEmitter
 * on every call.
 */
package unnamed;

public final class SocketClosedCallback implements JsCallback {
    public final EventEmitter callback;

    public SocketClosedCallback(EventEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object... args) {
        callback.call("socket closed");
    }
}
