/*
 * When run, removes the held operation object from the b member and then from the c member of the
 * held g instance.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentRemovalRunnable implements Runnable {
    public final androidx.fragment.app.g fragmentManager;
    public final androidx.fragment.app.x0 operation;

    public FragmentRemovalRunnable(androidx.fragment.app.g fragmentManager, androidx.fragment.app.x0 operation) {
        this.fragmentManager = fragmentManager;
        this.operation = operation;
    }

    @Override
    public final void run() {
        androidx.fragment.app.g fragmentManager = this.fragmentManager;
        fragmentManager.b.remove(this.operation);
        fragmentManager.c.remove(this.operation);
    }
}
