/*
 * Thread factory that gives every thread the same fixed name and marks it daemon, so these threads
 * do not keep the JVM alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

@Override
public final Thread newThread(Runnable r) {
Thread t = new Thread(r, "BVR-Reolink-PTZ-HTTP");
        t.setDaemon(true);
            return t;
                }
}
