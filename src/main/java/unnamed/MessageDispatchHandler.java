/*
 * Handler callback that routes messages to a MessageRouter by their what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageDispatchHandler implements Handler.Callback {
    public final MessageRouter owner;

    public MessageDispatchHandler(MessageRouter messageRouter) {
        this.owner = messageRouter;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int i = message.what;
        MessageRouter messageRouter = this.owner;
        // what 1 goes to the router and returns true, so the Handler does no further handling.
        if (i == 1) {
            messageRouter.dispatchMessage((PendingMessage) message.obj);
            return true;
        } else if (i != 2) {
            return false;
        } else {
            // what 2 is delivered to the router's listener but returns false, so the Handler's own
            // handleMessage also runs; any other code is left entirely to the Handler.
            PendingMessage pendingMessage = (PendingMessage) message.obj;
            messageRouter.listener.deliver(pendingMessage);
            return false;
        }
    }
}
