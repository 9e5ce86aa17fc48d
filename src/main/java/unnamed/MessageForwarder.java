/*
 * Callback that delivers the held message to an IncomingMessageListener passed in as a plain
 * object. A failed notification is ignored.
 */
package unnamed;

public final class MessageForwarder
implements DataResultCallback {
    public final ReceivedMessage message;

    public MessageForwarder(ReceivedMessage message) {
        this.message = message;
    }

    @Override
    public final void onNotifyFailed() {
    }

    @Override
    public final void notifyListener(Object object) {
        ((IncomingMessageListener)object).onMessageReceived(this.message);
    }
}
