/*
 * Works out whether postview capture is supported for one camera extension, inside a trace section
 * named after it. Below API level 34 the answer is false without any query. Any exception is
 * logged and also yields false, so a boolean is always returned.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

public final class PostviewSupportCheck implements ValueProvider {
    public final CameraExtensionInfo params;

    public PostviewSupportCheck(CameraExtensionInfo cameraExtensionInfo) {
        this.params = cameraExtensionInfo;
    }

    @Override
    public final Object invoke() {
        CameraExtensionInfo params = this.params;
        String concat = TraceNames.describe(params.extensionName).concat("#isPostviewSupported");
        boolean z = false;
        try {
            try {
                Trace.beginSection(concat);
                if (Build.VERSION.SDK_INT >= 34) {
                    z = CameraCompat.isPostviewAvailable(params.characteristics, params.extensionVersion);
                }
            } finally {
                // Runs in finally so the trace section closes even when the query throws.
                Trace.endSection();
            }
        } catch (Throwable th) {
            Log.w("", "Failed to get " + concat + "! Caching false and ignoring exception.", th);
            z = false;
        }
        return z;
    }
}
