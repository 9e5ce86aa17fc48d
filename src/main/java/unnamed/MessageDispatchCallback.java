/*
 * Handler callback that maps message codes 1 to 4 onto dispatch calls of the holder's timeline,
 * track, device and metadata listeners, and returns true for those codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageDispatchCallback implements Handler.Callback {
    public final PlayerHolder holder;

    public MessageDispatchCallback(PlayerHolder playerHolder) {
        this.holder = playerHolder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.holder.timelineListener.dispatch();
                return true;
            case 2:
                this.holder.trackListener.dispatch();
                return true;
            case 3:
                this.holder.deviceListener.dispatch();
                return true;
            case 4:
                this.holder.metadataListener.dispatch();
                return true;
        }
        // Any other code returns false, so the Handler goes on to its own handleMessage.
        return false;
    }
}
