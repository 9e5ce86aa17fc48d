/*
 * Runnable that fails with an AssertionError naming the message's what code.
 */
package unnamed;

import android.os.Message;

public final class UnhandledStatsMessageRunnable implements Runnable {
    public final Message message;

    public UnhandledStatsMessageRunnable(Message message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // There is no separator before the code, so a what of 5 gives "Unhandled stats message.5".
        throw new AssertionError("Unhandled stats message." + this.message.what);
    }
}
