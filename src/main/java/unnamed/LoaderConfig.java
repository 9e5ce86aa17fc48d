/*
 * Copies a builder's source, retry limit and listener into final fields at construction, so
 * reassigning the builder's fields later does not reach this object.
 */
package unnamed;

public final class LoaderConfig {
    public final Integer retryLimit;
    public final SegmenterOptions source;
    public final LoadListener listener;

    public LoaderConfig(LoaderConfigBuilder builder) {
        super();
        this.source = builder.source;
        this.retryLimit = builder.retryLimit;
        this.listener = builder.listener;
    }
}
