/*
 * Adds two capability entries to the builder in argument order, each pairing a dynamic range type
 * with its quality and DynamicRangeDefaults.DEFAULT.
 */
package unnamed;

public abstract class PairRegistrar {
    public static void registerPair(DynamicRangeType dynamicRangeType, pld quality, VideoCapabilitiesBuilder videoCapabilitiesBuilder, DynamicRangeType dynamicRangeType2, pld quality2) {
        videoCapabilitiesBuilder.add(CapabilityEntries.of(dynamicRangeType, quality, DynamicRangeDefaults.DEFAULT));
        videoCapabilitiesBuilder.add(CapabilityEntries.of(dynamicRangeType2, quality2, DynamicRangeDefaults.DEFAULT));
    }
}
