/*
 * Holds three shared static counters built once at class load: one starts at zero and two are
 * atomic.
 */
package unnamed;

public abstract class DefaultStyles {
    public static final Counter2 defaultSpec = StateFlows.counter(0);
    public static final AtomicCounter firstSpec = StateFlows.atomicCounter();
    public static final AtomicCounter secondSpec = StateFlows.atomicCounter();
}
