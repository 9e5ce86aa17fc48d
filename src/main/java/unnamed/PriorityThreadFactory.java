/*
 * Creates plain threads whose Runnable is wrapped in a PriorityRunnable3 carrying the stored
 * priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final byte priority;

    public PriorityThreadFactory(int priority) {
        // Narrowed to byte, so values outside -128..127 wrap, e.g. 200 becomes -56.
        this.priority = (byte) priority;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(new PriorityRunnable3(this.priority, r));
    }
}
