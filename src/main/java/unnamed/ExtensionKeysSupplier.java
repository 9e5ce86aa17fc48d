package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import java.util.Set;

public final class ExtensionKeysSupplier implements Supplier {
    public final CameraExtensionInfo source;

    public ExtensionKeysSupplier(final CameraExtensionInfo source) {
        this.source = source;
    }

    /**
     * Returns the extension keys on API 35 and above, and the empty set below that or on any
     * Throwable, which is logged.
     */
    @Override
    public final Object invoke() {
        EmptyKeySet result = EmptyKeySet.INSTANCE;
        final CameraExtensionInfo extensionInfo = source;
        final EmptyKeySet ignoredDefault = result;
        final String traceName = TraceNames.of(extensionInfo.cameraId)
                .concat("#extensionKeys");
        try {
            try {
                Trace.beginSection(traceName);
                if (Build.VERSION.SDK_INT >= 35) {
                    final Set extensionKeys = CameraSessionKeys
                            .extensionKeys(extensionInfo.characteristics, extensionInfo.extension);
                    return extensionKeys;
                }
                return ignoredDefault;
            } finally {
                // endSection runs in finally so the trace section is closed even when the lookup
                // throws.
                Trace.endSection();
            }
        } catch (final Throwable throwable) {
            Log.w("CXCP", "Failed to get " + traceName +
                    "! Caching {} and ignoring exception.", throwable);
            return ignoredDefault;
        }
    }
}
