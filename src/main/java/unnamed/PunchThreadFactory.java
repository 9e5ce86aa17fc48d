/*
 * ThreadFactory that wraps the default factory and prefixes "punch" to each thread name, for
 * example "pool-1-thread-1" becomes "punchpool-1-thread-1".
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class PunchThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        if (t != null) {
            t.setName("punch" + t.getName());
            return t;
        } else {
            NullPointerThrower.throwNullPointer("Default ThreadFactory returned null thread");
            return null;
        }
    }
}
