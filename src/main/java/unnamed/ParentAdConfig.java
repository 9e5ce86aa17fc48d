/*
 * Value object for an ad configuration mapped from JSON: each field carries a JsonName with its
 * wire key and holds tracking URL lists, two ids, two flags, or nested request and signal
 * settings. equals, hashCode and toString are written out by hand and cover all fourteen fields.
 * The constructor sets every field except rewardsBundles, which starts as the Kotlin empty list
 * and is the only non-final field, so it can only be filled in after construction.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ParentAdConfig {
    /**
     * The URL lists are stored as the ArrayList references passed to the constructor, with no
     * copy, so later changes by the caller show through here.
     */
    @JsonName("click_urls")
    public final List<String> clickUrls;
    @JsonName("fill_urls")
    public final List<String> fillUrls;
    @JsonName("manual_tracking_urls")
    public final List<String> manualTrackingUrls;
    @JsonName("imp_urls")
    public final List<String> impressionUrls;
    /**
     * hashCode calls hashCode on this id directly, so it must be non-null before a config is
     * hashed.
     */
    @JsonName("initial_ad_unit_id")
    public final String innerAdUnitId;
    /**
     * Compared with == in equals and adds 1 to the running hash when true.
     */
    @JsonName("is_analytics_logging_enabled")
    public final boolean isAnalyticsLoggingEnabled;
    @JsonName("is_closable_area_disabled")
    public final boolean isClosableAreaDisabled;
    /**
     * Folded into the hash through ObjectHashes.combine with the running value.
     */
    @JsonName("recursive_request_parameters")
    public final RequestParameters recursiveRequestParameters;
    @JsonName("recursive_signal_collection")
    public final SignalCollectionConfig recursiveSignalCollectionConfig;
    @JsonName("ad_source_name")
    public final String adSourceName;
    /**
     * Defaults to the empty list and is left out of the constructor; equals compares it, and
     * hashCode treats null as 0.
     */
    @JsonName("rewards")
    public List<Bundle> rewardsBundles = EmptyList.INSTANCE;
    @JsonName("video_complete_urls")
    public final List<String> videoCompleteUrls;
    @JsonName("video_start_urls")
    public final List<String> videoStartUrls;
    @JsonName("video_reward_urls")
    public final List<String> videoRewardsUrls;

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits the field-by-field comparison; anything not a ParentAdConfig,
        // including null, is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentAdConfig)) {
            return false;
        }
        ParentAdConfig parentAdConfig = (ParentAdConfig) obj;
        // Fields are compared in a different order from their declarations; the result does not
        // depend on that order, only how soon a mismatch stops evaluation.
        return IntrinsicsKt.objectsEqual(this.innerAdUnitId, parentAdConfig.innerAdUnitId) && IntrinsicsKt.objectsEqual(this.adSourceName, parentAdConfig.adSourceName) && IntrinsicsKt.objectsEqual(this.clickUrls, parentAdConfig.clickUrls) && IntrinsicsKt.objectsEqual(this.impressionUrls, parentAdConfig.impressionUrls) && IntrinsicsKt.objectsEqual(this.manualTrackingUrls, parentAdConfig.manualTrackingUrls) && IntrinsicsKt.objectsEqual(this.fillUrls, parentAdConfig.fillUrls) && IntrinsicsKt.objectsEqual(this.videoStartUrls, parentAdConfig.videoStartUrls) && IntrinsicsKt.objectsEqual(this.videoRewardsUrls, parentAdConfig.videoRewardsUrls) && IntrinsicsKt.objectsEqual(this.videoCompleteUrls, parentAdConfig.videoCompleteUrls) && this.isClosableAreaDisabled == parentAdConfig.isClosableAreaDisabled && IntrinsicsKt.objectsEqual(this.recursiveRequestParameters, parentAdConfig.recursiveRequestParameters) && this.isAnalyticsLoggingEnabled == parentAdConfig.isAnalyticsLoggingEnabled && IntrinsicsKt.objectsEqual(this.rewardsBundles, parentAdConfig.rewardsBundles) && IntrinsicsKt.objectsEqual(this.recursiveSignalCollectionConfig, parentAdConfig.recursiveSignalCollectionConfig);
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with innerAdUnitId's hash times 31 and folds adSourceName in through
        // StringHashes.combine.
        int urlsHash = StringHashes.combine(this.adSourceName, this.innerAdUnitId.hashCode() * 31);
        // The seven URL lists are folded in the same order equals compares them, each step feeding
        // the previous result into ListHashes.combine.
        int listsHash = ListHashes.combine(ListHashes.combine(ListHashes.combine(ListHashes.combine(ListHashes.combine(ListHashes.combine(ListHashes.combine(urlsHash, this.clickUrls), this.impressionUrls), this.manualTrackingUrls), this.fillUrls), this.videoStartUrls), this.videoRewardsUrls), this.videoCompleteUrls);
        // Each boolean adds 1 or 0 before the next multiply by 31, e.g. a listsHash of 10 with the
        // flag set gives (10 + 1) * 31 = 341.
        int closableHash = (listsHash + (this.isClosableAreaDisabled ? 1 : 0)) * 31;
        int analyticsHash = (ObjectHashes.combine(this.recursiveRequestParameters, closableHash) + (this.isAnalyticsLoggingEnabled ? 1 : 0)) * 31;
        List<Bundle> rewards = this.rewardsBundles;
        // A null rewards list contributes 0, so resetting the field to null still hashes without
        // error.
        int rewardsHash = (analyticsHash + (rewards == null ? 0 : rewards.hashCode())) * 31;
        SignalCollectionConfig signalConfig = this.recursiveSignalCollectionConfig;
        // Only the signal config's value field takes part, and an absent config contributes 0.
        return rewardsHash + (signalConfig != null ? signalConfig.value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Every field is read into a local first and then appended in the form
        // ParentAdConfig(name=value, ...), in the order equals uses.
        String innerAdUnitId = this.innerAdUnitId;
        String adSourceName = this.adSourceName;
        List<String> clickUrls = this.clickUrls;
        List<String> impressionUrls = this.impressionUrls;
        List<String> manualTrackingUrls = this.manualTrackingUrls;
        List<String> fillUrls = this.fillUrls;
        List<String> videoStartUrls = this.videoStartUrls;
        List<String> videoRewardsUrls = this.videoRewardsUrls;
        List<String> videoCompleteUrls = this.videoCompleteUrls;
        boolean isClosableAreaDisabled = this.isClosableAreaDisabled;
        RequestParameters recursiveRequestParameters = this.recursiveRequestParameters;
        boolean isAnalyticsLoggingEnabled = this.isAnalyticsLoggingEnabled;
        List<Bundle> rewardsBundles = this.rewardsBundles;
        SignalCollectionConfig recursiveSignalCollectionConfig = this.recursiveSignalCollectionConfig;
        // StringBuilderFactory.of starts the builder with the class prefix, both ids and the label
        // for clickUrls, so the append chain begins with that list's value.
        StringBuilder sb = StringBuilderFactory.of("ParentAdConfig(innerAdUnitId=", innerAdUnitId, ", adSourceName=", adSourceName, ", clickUrls=");
        sb.append(clickUrls);
        sb.append(", impressionUrls=");
        sb.append(impressionUrls);
        sb.append(", manualTrackingUrls=");
        sb.append(manualTrackingUrls);
        sb.append(", fillUrls=");
        sb.append(fillUrls);
        sb.append(", videoStartUrls=");
        sb.append(videoStartUrls);
        sb.append(", videoRewardsUrls=");
        sb.append(videoRewardsUrls);
        sb.append(", videoCompleteUrls=");
        sb.append(videoCompleteUrls);
        sb.append(", isClosableAreaDisabled=");
        sb.append(isClosableAreaDisabled);
        sb.append(", recursiveRequestParameters=");
        sb.append(recursiveRequestParameters);
        sb.append(", isAnalyticsLoggingEnabled=");
        sb.append(isAnalyticsLoggingEnabled);
        sb.append(", rewardsBundles=");
        sb.append(rewardsBundles);
        sb.append(", recursiveSignalCollectionConfig=");
        sb.append(recursiveSignalCollectionConfig);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Takes ArrayList parameters but stores them as List fields; rewardsBundles is not a parameter
     * and keeps its empty-list default.
     */
    public ParentAdConfig(String innerAdUnitId, String adSourceName, ArrayList clickUrls, ArrayList impressionUrls, ArrayList manualTrackingUrls, ArrayList fillUrls, ArrayList videoStartUrls, ArrayList videoRewardsUrls, ArrayList videoCompleteUrls, boolean isClosableAreaDisabled, RequestParameters recursiveRequestParameters, boolean isAnalyticsLoggingEnabled, SignalCollectionConfig recursiveSignalCollectionConfig) {
        this.innerAdUnitId = innerAdUnitId;
        this.adSourceName = adSourceName;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.manualTrackingUrls = manualTrackingUrls;
        this.fillUrls = fillUrls;
        this.videoStartUrls = videoStartUrls;
        this.videoRewardsUrls = videoRewardsUrls;
        this.videoCompleteUrls = videoCompleteUrls;
        this.isClosableAreaDisabled = isClosableAreaDisabled;
        this.recursiveRequestParameters = recursiveRequestParameters;
        this.isAnalyticsLoggingEnabled = isAnalyticsLoggingEnabled;
        this.recursiveSignalCollectionConfig = recursiveSignalCollectionConfig;
    }
}
