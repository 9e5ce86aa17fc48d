/*
 * Holds a fragment host object and forwards executePendingTransactions to one call on it, with no
 * state of its own.
 */
package unnamed;

public final class FragmentTransactionExecutor {
    public final androidx.fragment.app.j0 host;

    public FragmentTransactionExecutor(androidx.fragment.app.j0 host) {
        this.host = host;
    }

    public final void executePendingTransactions() {
        this.host.d.S();
    }
}
