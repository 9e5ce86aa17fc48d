/*
 * Runnable that fails fast by throwing an AssertionError naming the Message's what code.
 */
package unnamed;

import android.os.Message;

public final class UnknownMessageTask implements Runnable {

    public final Message message;

    public UnknownMessageTask(Message message) {
        this.message = message;
    }

    @Override
    public void run() {
        throw new AssertionError("Unknown handler message received: " + message.what);
    }
}
