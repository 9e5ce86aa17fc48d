/*
 * Builds a StreamResourceDecoder around the registry's loader that maps SourceModel inputs to
 * InputStream data.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamProviderFactory implements ProviderFactory2 {
    @Override
    public final ResourceDecoder create(LoaderRegistry registry) {
        return new StreamResourceDecoder(registry.getLoader(SourceModel.class, InputStream.class));
    }
}
