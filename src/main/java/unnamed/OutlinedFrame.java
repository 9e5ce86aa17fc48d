/*
 * Container whose constructor installs an outline provider, bound to this instance, on the given
 * frame layout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlinedFrame extends OutlineContainer {
    public OutlinedFrame(FrameLayout frameLayout) {
        applyOutlineProvider(frameLayout);
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new OutlineProviderImpl(this));
    }
}
