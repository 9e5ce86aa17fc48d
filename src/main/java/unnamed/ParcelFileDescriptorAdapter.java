/*
 * Specializes FileUriLoaderFactory for ParcelFileDescriptor by passing that class together with
 * the context.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public final class ParcelFileDescriptorAdapter extends FileUriLoaderFactory {
    public ParcelFileDescriptorAdapter(Context context) {
        super(context, ParcelFileDescriptor.class);
    }
}
