package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * After each layout of the panel's frame, the AI button is moved below the banner
 * (TopMarginAdjuster), once the new positions are known.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final SettingsDialogHost host;
    public final FrameLayout container;
    public final float density;

    public LayoutChangeListener(SettingsDialogHost host, FrameLayout container, float density) {
        this.host = host;
        this.container = container;
        this.density = density;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        container.post(new TopMarginAdjuster(host, container, density));
    }
}
