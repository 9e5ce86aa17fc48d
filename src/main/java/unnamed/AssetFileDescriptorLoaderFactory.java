/*
 * Builds an AssetFileDescriptorDecoder around the registry's loader from Uri to
 * AssetFileDescriptor, fetched anew on each create call.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

public final class AssetFileDescriptorLoaderFactory implements ProviderFactory2 {
    @Override
    public DataLoader create(LoaderRegistry register) {
        return new AssetFileDescriptorDecoder(register.getLoader(Uri.class, AssetFileDescriptor.class));
    }
}
