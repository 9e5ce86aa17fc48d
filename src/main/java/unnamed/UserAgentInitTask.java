/*
 * Runs a WebView startup step off the main thread after StartupChecks.verify. When the provider
 * check passes, the config goes to the provider loader with the listener wrapped in
 * MainThreadSuccessCallback. Otherwise it can fetch the default user agent and then posts
 * MainThreadFallbackCallback to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

public final class UserAgentInitTask implements Runnable {
    public final WebViewStartUpConfig host;
    public final ads_mobile_sdk.h94 listener;
    public final Context context;

    public UserAgentInitTask(WebViewStartUpConfig host, ads_mobile_sdk.h94 listener, Context context) {
        this.host = host;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        StartupChecks.verify();
        boolean providerSupported = WebViewFeatureSupport.j.isSupported();
        WebViewStartUpConfig config = this.host;
        ads_mobile_sdk.h94 callback = this.listener;
        if (providerSupported) {
            WebViewProviderLoader.PROVIDER.load(config, new MainThreadSuccessCallback(callback));
            return;
        }
        // Warms up the default user agent when the config asks for it.
        if (config.prefetchUserAgent) {
            WebSettings.getDefaultUserAgent(this.context.getApplicationContext());
        }
        // Posting to the main looper means the listener runs on the UI thread, whichever thread
        // this task ran on.
        new Handler(Looper.getMainLooper()).post(new MainThreadFallbackCallback(callback));
    }
}
