/*
 * Tears down the current service connection and binds again, unless the manager has already used
 * up its bind attempts; in that case it gives up.
 */
package unnamed;

import android.util.Log;

public final class ConnectionRebindTask implements Runnable {
    public final ServiceConnectionListener connectionListener;

    public ConnectionRebindTask(ServiceConnectionListener listener) {
        this.connectionListener = listener;
    }

    @Override
    public final void run() {
        Controller manager = this.connectionListener.connectionManager;
        manager.disconnect(true);
        // The test is >=, so a count of exactly 5 already stops rebinding. The count is not
        // increased here.
        if (manager.bindAttempts >= 5) {
            Log.w("ServiceConnMgrImpl", "Bind attempts exceeded, not rebinding.");
            manager.giveUp();
            return;
        }
        Log.isLoggable("ServiceConnMgrImpl", 4);
        manager.rebind(null);
    }
}
