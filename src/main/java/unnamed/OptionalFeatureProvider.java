/*
 * Serves a fixed array of optional features, returning the same array given to the constructor.
 */
package unnamed;

public final class OptionalFeatureProvider implements OptionalFeatureSource {
    public final OptionalFeature[] features;

    public OptionalFeatureProvider(OptionalFeature[] features) {
        this.features = features;
    }

    @Override
    public final OptionalFeature[] getOptionalFeatures() {
        return this.features;
    }
}
