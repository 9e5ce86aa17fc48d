/*
 * Lazily computes the set of extensions a camera supports, inside a named trace section. Below API
 * 31 it returns `EmptySetValue.INSTANCE`. An `AssertionError` from the query is logged and also
 * yields that empty set.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

public final class ExtensionsSupplier implements LazyValue {
    public final CameraDescriptor request;

    public ExtensionsSupplier(CameraDescriptor cameraDescriptor) {
        this.request = cameraDescriptor;
    }

    @Override
    public final Object invoke() {
        CameraDescriptor cameraDescriptor = this.request;
        String cameraId = cameraDescriptor.cameraId;
        EmptySetValue emptySet = EmptySetValue.INSTANCE;
        try {
            String sectionName = "Camera-" + TraceNames.format(cameraId) + "#supportedExtensions";
            try {
                Trace.beginSection(sectionName);
                ExtensionsProvider provider = cameraDescriptor.extensionsProvider;
                // A null camera id throws `NullPointerException` here, before the provider is
                // queried.
                cameraId.getClass();
                if (Build.VERSION.SDK_INT >= 31) {
                    Object extensions = ExtensionsCompat.supportedExtensions(provider.query(cameraId));
                    return IterableUtils.toSet((Iterable) extensions);
                }
                return emptySet;
            } finally {
                Trace.endSection();
            }
        } catch (AssertionError e) {
            Log.w("CXCP", "Failed to getSupportedExtensions from Camera-".concat(TraceNames.format(cameraId)), e);
            return emptySet;
        }
    }
}
