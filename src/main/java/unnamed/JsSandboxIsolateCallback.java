/*
 * Binder interface marker whose descriptor is built by turning each '$' into a dot.
 */
package unnamed;

import android.os.IInterface;

public interface JsSandboxIsolateCallback extends IInterface {

    // Binder interface descriptor
    public static final String DESCRIPTOR = "org$chromium$android_webview$js_sandbox$common$IJsSandboxIsolateCallback".replace('$', '.');
}
