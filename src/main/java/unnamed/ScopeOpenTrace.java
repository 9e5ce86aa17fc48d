/*
 * Throwable that records where a scope was opened. Constructing it captures the current stack
 * trace, and its message, thread name and id all describe the opening thread. closed is volatile
 * so a close on another thread is visible here.
 */
package unnamed;

public final class ScopeOpenTrace extends Throwable {
    public final Scope2 scope;
    public final long threadId;
    public final String threadName;
    public volatile boolean closed;

    public ScopeOpenTrace(Scope2 scope) {
        super("Thread [" + Thread.currentThread().getName() + "] opened scope for " + scope + " here:");
        this.threadName = Thread.currentThread().getName();
        this.threadId = Thread.currentThread().getId();
        this.scope = scope;
    }
}
