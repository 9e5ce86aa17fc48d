/*
 * Passes NestedScrollView scroll limit and scroll progress events unchanged to a platform
 * ScrollFeedbackProvider.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollFeedbackListener that forwards to a platform ScrollFeedbackProvider.
 */
public final class ScrollFeedbackAdapter implements ScrollFeedbackListener {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackAdapter(final NestedScrollView parent) {
        // The provider is created once per adapter for the given view, and both callbacks reuse
        // it, so each adapter is tied to that view.
        provider = ScrollFeedbackProvider.createProvider(parent);
    }

    @Override
    public final void onScrollLimit(final int inputDeviceId, final int source, final int axis, final boolean isStart) {
        provider.onScrollLimit(inputDeviceId, source, axis, isStart);
    }

    @Override
    public final void onScrollProgress(final int inputDeviceId, final int source, final int axis, final int deltaInPixels) {
        provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
    }
}
