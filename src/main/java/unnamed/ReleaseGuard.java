/*
 * Tracks a released flag visible across threads and reports through Logger6 when a check finds it
 * set.
 */
package unnamed;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void ensureNotReleased() {
        if (!this.released) {
            return;
        }
        Logger6.report("Already released");
    }
}
