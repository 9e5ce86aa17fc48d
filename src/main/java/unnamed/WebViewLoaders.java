/*
 * Static accessor returning the WebView implementation's class loader through
 * WebView.getWebViewClassLoader.
 */
package unnamed;

import android.webkit.WebView;

public abstract class WebViewLoaders {
    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
