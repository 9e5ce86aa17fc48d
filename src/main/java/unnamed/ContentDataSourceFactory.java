/*
 * Holds a ContentResolver and a flag and passes them on: createDataSource builds a
 * ContentDataSource for a given Uri, and create ignores its registry argument and returns a
 * ContentRenderer wrapping this factory.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContentDataSourceFactory implements ProviderFactory2, ResolverAware {
    public final ContentResolver resolver;
    public final boolean cacheEnabled;

    public ContentDataSourceFactory(ContentResolver resolver, boolean flag) {
        this.resolver = resolver;
        this.cacheEnabled = flag;
    }

    @Override
    public final DataSource4 createDataSource(Uri uri) {
        return new ContentDataSource(this.resolver, uri, this.cacheEnabled);
    }

    @Override
    public final ResourceDecoder create(LoaderRegistry multiFactory) {
        return new ContentRenderer(this);
    }
}
