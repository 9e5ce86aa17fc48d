/*
 * Passes an idle signal to the adapter's pending commit as update(4), and does nothing when no
 * commit is pending.
 */
package unnamed;

public final class IdleStateController {
    public final PagerFragmentAdapter owner;

    public IdleStateController(PagerFragmentAdapter pagerFragmentAdapter) {
        this.owner = pagerFragmentAdapter;
    }

    public final void setIdleState() {
        PendingCommit pendingCommit = this.owner.pendingCommit;
        if (pendingCommit != null) {
            pendingCommit.update(4);
        }
    }
}
