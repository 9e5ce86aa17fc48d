package unnamed;

/**
 * Events of a banner shown on the main screen. The banner needs nothing done on them.
 */
public final class BannerEventCallback implements sl0 {
    public final BannerAdListener listener;

    public BannerEventCallback(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClicked() {
    }
}
