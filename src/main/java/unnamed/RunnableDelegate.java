/*
 * Runnable that forwards run() to the wrapped Runnable on the caller's thread.
 */
package unnamed;

public final class RunnableDelegate implements Runnable {
    public final Runnable delegate;

    public RunnableDelegate(Runnable runnable) {
        delegate = runnable;
    }

    public final void run() {
        delegate.run();
    }
}
