/*
 * Holds a PagerFragmentAdapter and, on hideBanner, sets the banner kept in its pendingCommit field
 * to GONE so it takes no layout space.
 */
package unnamed;

import android.view.View;

/**
 * Hides the owner's banner, if it has one.
 */
public final class ScreenCaptureDelegate {

    public final PagerFragmentAdapter owner;

    public ScreenCaptureDelegate(PagerFragmentAdapter owner) {
        this.owner = owner;
    }

    public final void hideBanner() {
        AdBanner bannerView = owner.pendingCommit;
        // A null banner is skipped rather than raising an error.
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
}
