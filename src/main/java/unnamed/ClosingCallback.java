/*
 * Callback that closes the target's connection each time it is invoked, ignoring whatever
 * arguments it receives.
 */
package unnamed;

public final class ClosingCallback implements JsCallback {
    public final ConnectionOwner target;

    public ClosingCallback(ConnectionOwner target) {
        this.target = target;
    }

    @Override
    public final void call(Object... args) {
        this.target.connection.close();
    }
}
