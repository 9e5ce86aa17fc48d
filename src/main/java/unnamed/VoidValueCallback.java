package unnamed;

import android.webkit.ValueCallback;

// Callback that ignores the received value.
public final class VoidValueCallback implements ValueCallback {
    @Override public final void onReceiveValue(Object obj) {
        Void value = (Void) obj;
    }
}
