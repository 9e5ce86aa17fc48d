/*
 * Base listener whose event callbacks all do nothing, so subclasses override only the events they
 * need. It also supplies random ids.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

public abstract class SessionEventListener {
    public void onAck(long value, AckInfo ackInfo) {
    }

    public void onClose(CloseInfo closeInfo) {
    }

    public void onDataReceived(long value, DataFrame dataFrame, Payload payload, CronetSource cronetSource) {
    }

    public void onError(ErrorInfo errorInfo) {
    }

    public void onMessage(Message message) {
    }

    public void onStateChanged(CronetSource cronetSource, long value, boolean flag, boolean secondFlag) {
    }

    // Random id that is never Long.MIN_VALUE, -1 or 0.
    public long nextRandomId() {
        long nextLong = ThreadLocalRandom.current().nextLong(-9223372036854775807L, 9223372036854775805L);
        // Draws span Long.MIN_VALUE + 1 to Long.MAX_VALUE - 3. Adding 2 to draws of -1 and above
        // skips past -1 and 0 without overflow, so -1 becomes 1 and 0 becomes 2.
        return nextLong >= -1L ? nextLong + 2L : nextLong;
    }
}
