/*
 * Implements sl0 with ad-loaded and ad-clicked callbacks that do nothing.
 */
package unnamed;

public final class EmptyAdListener implements sl0 {
    @Override
    public final void onAdLoaded() {}
    @Override
    public final void onAdClicked() {}
}
