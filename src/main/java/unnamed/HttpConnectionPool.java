/*
 * Pairs a concurrent connection queue with a five-minute keep-alive, a queue from the thread pools
 * and a named closer task. cleanup prunes a connection's call references whose referents were
 * collected, logs each pruned one as a leaked response together with its call stack, and returns
 * how many references remain live.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class HttpConnectionPool {
    public final long keepAliveDurationNs;
    public final WorkQueue routeDatabase;
    public final ConnectionCloserTask cleanupTask;
    public final ConcurrentLinkedQueue connections;

    public HttpConnectionPool(ThreadPools threadPools) {
        // Five minutes in nanoseconds.
        this.keepAliveDurationNs = 300000000000L;
        this.routeDatabase = threadPools.createQueue();
        String name = StringAppender3.append(new StringBuilder(), TimeZones.clientName, " ConnectionPool connection closer");
        this.cleanupTask = new ConnectionCloserTask(this, name);
        this.connections = new ConcurrentLinkedQueue();
    }

    public final int cleanup(PooledConnection connection, long now) {
        TimeZone utc = TimeZones.utc;
        ArrayList references = connection.calls;
        // index advances only past live references, because remove shifts the next entry into the
        // current slot; e.g. with three references where only the second is cleared, the second is
        // removed at index 1, the third moves into slot 1 and is checked there, and the method
        // returns 2.
        int index = 0;
        while (index < references.size()) {
            Reference reference = (Reference) references.get(index);
            if (reference.get() != null) {
                index++;
            } else {
                CallReference leaked = (CallReference) reference;
                SslConfigHolder holder = SslConfigHolder.instance;
                String message = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                SslConfigHolder.instance.logLeak(message, leaked.callStackTrace);
                references.remove(index);
                if (references.isEmpty()) {
                    // Backdating idleAtNs by the keep-alive duration makes the connection look
                    // idle for a full keep-alive period as soon as its last call leaks; a list
                    // that starts empty returns 0 without this step.
                    connection.idleAtNs = now - this.keepAliveDurationNs;
                    return 0;
                }
            }
        }
        return references.size();
    }
}
