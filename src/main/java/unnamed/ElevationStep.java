/*
 * On each update, sets the view's elevation from computeElevation and returns the inherited
 * running flag.
 */
package unnamed;

import android.view.View;

public final class ElevationStep extends ElevationBase {
    public ElevationStep() {
    }

    @Override
    public final boolean onUpdate(float f, long j, TransitionState transitionState, View view) {
        view.setElevation(computeElevation(f, j, transitionState, view));
        return this.running;
    }
}
