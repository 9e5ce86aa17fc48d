/*
 * Runnable that enables nested scrolling on its ViewGroup each time it runs.
 */
package unnamed;

import android.view.ViewGroup;

public final class NestedScrollEnabler implements Runnable {
    public final ViewGroup view;

    public NestedScrollEnabler(ViewGroup view) { this.view = view; }

    @Override public void run() {
        view.setNestedScrollingEnabled(true);
    }
}
