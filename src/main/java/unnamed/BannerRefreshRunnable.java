package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Takes the banner off the media browser: an entitled user sees none, and a banner that could not
 * load leaves no empty space.
 */
public final class BannerRefreshRunnable implements Runnable {
    public final BvrMediaBrowserFragment fragment;

    public BannerRefreshRunnable(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (!f.isAdded()) return;
        f.destroyBanner();
        FrameLayout container = f.bannerContainer;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
