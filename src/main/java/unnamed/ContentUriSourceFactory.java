package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Creates data sources for content URIs that share one resolver and one cache flag. createFetcher
 * makes a new source for each URI, while create ignores its loader and returns a renderer bound to
 * this factory.
 */
public final class ContentUriSourceFactory implements ProviderFactory2, ResolverAware {
    public final ContentResolver resolver;
    public final boolean cacheEnabled;


    public ContentUriSourceFactory(ContentResolver resolver, boolean cacheEnabled) {
        this.resolver = resolver;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public DataSource4 createFetcher(Uri data) {
        return new ContentUriDataSource(resolver, data, cacheEnabled);
    }

    @Override
    public ResourceDecoder create(LoaderRegistry loader) {
        return new ContentRenderer(this);
    }
}
