/*
 * When run, moves the host's aiButton to just below the banner ad view, leaving an 8 dp gap. Both
 * views' screen positions are read, so the resulting top margin is measured from the container's
 * top edge.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import com.selvitro.BVRUltimate.R;

public final class TopMarginAdjuster implements Runnable {
    public final SettingsDialogHost host;
    public final FrameLayout container;
    public final float density;

    public TopMarginAdjuster(SettingsDialogHost host, FrameLayout container, float density) {
        this.host = host;
        this.container = container;
        this.density = density;
    }

    public final void run() {
        SettingsDialogHost fragment = this.host;
        if (fragment.aiButton != null) {
            View root = fragment.rootView;
            if (root != null) {
                View bannerAdView = root.findViewById(R.id.bannerAdView);
                // A missing, hidden or zero-height banner leaves the margin unchanged.
                if (bannerAdView != null && bannerAdView.getVisibility() == View.VISIBLE && bannerAdView.getHeight() != 0) {
                    int[] bannerLocation = new int[2];
                    int[] containerLocation = new int[2];
                    bannerAdView.getLocationOnScreen(bannerLocation);
                    this.container.getLocationOnScreen(containerLocation);
                    // With the banner top at 200 px, the container top at 100, a banner height of
                    // 150 and a density of 2, the margin is 100 + 150 + 16 = 266.
                    int adjustedTopMargin = bannerLocation[1] - containerLocation[1] + bannerAdView.getHeight()
                            + (int) (8.0f * this.density);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.aiButton.getLayoutParams();
                    // The margin is applied only when it is non-negative, keeps the button's
                    // height inside the container and differs from the current one, so an
                    // unchanged value does not trigger a new layout.
                    if (adjustedTopMargin >= 0 && adjustedTopMargin + layoutParams.height <= this.container.getHeight()
                            && layoutParams.topMargin != adjustedTopMargin) {
                        layoutParams.topMargin = adjustedTopMargin;
                        fragment.aiButton.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }
}
