/*
 * Produces a list of stream combinations, each with two or three PRIV or YUV configs that all use
 * StreamDefaults.defaultOptions. Every combination starts with a PRIV 1080p 16:9 config. The
 * second one adds PRIV 1440p, the third adds PRIV UHD, and the fourth adds YUV 1080p and then
 * another PRIV 1080p. The returned Object is the ArrayList that was built.
 */
package unnamed;

import java.util.ArrayList;

// Builds the list of stream combinations
public final class ProfileListFactory implements ValueProducer {
    @Override
    public final Object invoke() {
        ArrayList profiles = new ArrayList<>();
        StreamCombination first = new StreamCombination();
        first.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        first.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));

        // The first combination is passed to CombinationListHelper.addAndCreateNext together with
        // the list, and its return value is filled in as the second combination. The later
        // combinations are added to the list directly.
        StreamCombination second = CombinationListHelper.addAndCreateNext(profiles, first);
        second.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        second.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1440P_16_9, StreamDefaults.defaultOptions));
        profiles.add(second);

        // Same as the second combination except the second config uses UHD instead of 1440p.
        StreamCombination third = new StreamCombination();
        third.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        third.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.UHD, StreamDefaults.defaultOptions));
        profiles.add(third);

        // The only combination with three configs and the only one that uses YUV, which sits
        // between two identical PRIV 1080p configs.
        StreamCombination fourth = new StreamCombination();
        fourth.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        fourth.addConfig(QualitySelectors.create(StreamPriority.YUV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        fourth.addConfig(QualitySelectors.create(StreamPriority.PRIV, QualityTier.S1080P_16_9, StreamDefaults.defaultOptions));
        profiles.add(fourth);

        return profiles;
    }
}
