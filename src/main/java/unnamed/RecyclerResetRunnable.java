/*
 * Calls l() on the RecyclerView's M field when it is set, then clears its n0 flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerResetRunnable implements Runnable {
    public final RecyclerView recyclerView;

    public RecyclerResetRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        androidx.recyclerview.widget.d runner = recyclerView.M;
        if (runner != null) {
            runner.l();
        }
        // The flag is cleared even when M is null.
        recyclerView.n0 = false;
    }
}
