package unnamed;

import android.os.Trace;
import android.util.Log;

import java.util.List;
import kotlin.collections.EmptyList;

/** Retrieves the keys supported by the parent {@link CameraInfo}. */
public final class KeysSupplier implements Supplier {

    public final CameraInfo source;

    public KeysSupplier(CameraInfo source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        CameraInfo parent = this.source;
        String str = parent.id;
        try {
            String section = TraceNames.format(str).concat("#keys");
            try {
                Trace.beginSection(section);
                List keys = parent.metadata.getKeys();
                return IterableUtils.copyOf((Iterable)
                        (keys == null ? EmptyList.INSTANCE : keys));
            } finally {
                Trace.endSection();
            }
        } catch (AssertionError e) {
            Log.w("", "Failed to getKeys from " + TraceNames.format(str) + "}", e);
            return EmptyObject.INSTANCE;
        }
    }

}
