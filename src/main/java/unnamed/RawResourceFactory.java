/*
 * Opens raw Android resources by id as InputStreams. create gives an IntegerResourceLoader this
 * object as its loader, loadResource opens the stream, encode closes a stream, and getType reports
 * InputStream.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceFactory implements ProviderFactory2, ResourceLoader {
    public final Context context;

    public RawResourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public final Class getType() {
        return InputStream.class;
    }

    @Override
    public final void encode(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final ResourceDecoder create(LoaderRegistry registry) {
        return new IntegerResourceLoader(this.context, this);
    }

    @Override
    public final Object loadResource(int i, Resources.Theme theme, Resources resources) {
        // The theme argument is not used, and openRawResource throws Resources.NotFoundException
        // for an unknown id.
        return resources.openRawResource(i);
    }
}
