/*
 * Decides, for one ad slot at a time, whether an ad may be preloaded or shown.
 */
package unnamed;

public interface AdVisibilityFilter {
	boolean canPreloadAd(ads_mobile_sdk.sz2 adSlot);

	boolean canShowAd(ads_mobile_sdk.sz2 adSlot);
}
