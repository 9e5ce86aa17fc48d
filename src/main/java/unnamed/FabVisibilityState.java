/*
 * Mutable per-button state that pairs a FloatingActionButton with an animating flag and a retry
 * counter, both starting cleared.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityState {
    public final FloatingActionButton fab;
    public boolean animating = false;
    public int retryCount = 0;

    public FabVisibilityState(FloatingActionButton fab) {
        this.fab = fab;
    }
}
