/*
 * Gives access to the WebView provider's boundary interfaces: a per-WebView provider, a converter,
 * the profile store and the statics. It also lists the provider's features and starts it up with a
 * config and a callback.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Gives access to the WebView provider's boundary interfaces.
 */
public interface WebViewProviderBridge {
    public WebViewProviderBoundaryInterface createWebView(WebView webView);

    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    public ProfileStoreBoundaryInterface getProfileStore();

    public StaticsBoundaryInterface getStatics();

    public String[] getFeatures();

    /**
     * Takes a StartupConfig and a MainThreadSuccessCallback that is told when startup completes.
     */
    public void initialize(final StartupConfig config, final MainThreadSuccessCallback listener);
}
