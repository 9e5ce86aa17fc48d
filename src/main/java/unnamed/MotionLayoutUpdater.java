/*
 * Runnable that, when run, invokes a() on the u0 field of the MotionLayout it was built with.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionLayoutUpdater implements Runnable {

    public final MotionLayout layout;

    public MotionLayoutUpdater(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.u0.a();
    }
}
