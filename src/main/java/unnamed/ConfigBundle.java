/*
 * Immutable holder that copies six configuration parts from a ConfigBundleBuilder when
 * constructed; reassigning the builder's fields afterwards does not change a bundle already built.
 */
package unnamed;

public final class ConfigBundle {
    public final ConfigSnapshot3 snapshot;
    public final ConfigSource source;
    public final ConfigOptions options;
    public final ConfigFlags flags;
    public final ConfigLimits limits;
    public final ConfigMetadata metadata;

    public ConfigBundle(ConfigBundleBuilder builder) {
        this.snapshot = builder.snapshot;
        this.source = builder.source;
        this.options = builder.options;
        this.flags = builder.flags;
        this.limits = builder.limits;
        this.metadata = builder.metadata;
    }
}
