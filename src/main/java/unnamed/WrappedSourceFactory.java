/*
 * Provider factory that ignores the registry and returns a RetryingSource over a new
 * ByteStreamFactory.
 */
package unnamed;

public final class WrappedSourceFactory implements ProviderFactory2 {
    @Override
    public final ResourceDecoder create(LoaderRegistry loaderRegistry) {
        return new RetryingSource(new ByteStreamFactory());
    }
}
