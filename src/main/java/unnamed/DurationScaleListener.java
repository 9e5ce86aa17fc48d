/*
 * Stores each new animator duration scale in handler.b.g as soon as the system reports it.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final vn handler;

    public DurationScaleListener(vn handler) {
        this.handler = handler;
    }

    @Override
    public final void onChanged(float scale) {
        handler.b.g = scale;
    }
}
