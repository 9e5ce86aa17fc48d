/*
 * Creates threads through a delegate factory and renames each one with the prefix plus a shared
 * counter value padded to at least two digits.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String prefix;
    public final Counter2 counter;

    public NamedThreadFactory3(ThreadFactory delegate, String prefix, Counter2 counter) {
        this.delegate = delegate;
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        // The shared counter is incremented through Counter2.COUNT_UPDATER, so count 1 yields
        // prefix + "01" and count 100 yields prefix + "100".
        long count = Counter2.COUNT_UPDATER.incrementAndGet(counter);

        String lpad = CheckUtils.padStart(String.valueOf(count), 2, '0');
        thread.setName(prefix + lpad);
        return thread;
    }
}
