/*
 * Every call goes straight to the wrapped factory with no state beyond it. Results coming back are
 * typed with BoundaryInterfaceReflectionUtil.castToSuppLibClass as the requested support-library
 * interface. Objects going out, the start-up config and callback, are wrapped in adapters and
 * turned into invocation handlers with createInvocationHandlerFor.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewStartUpCallbackAdapter;
import androidx.webkit.internal.WebViewStartUpConfigAdapter;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * An adapter class that translates {@link WebViewProviderFactory} calls to a corresponding
 * {@link WebViewProviderFactoryBoundaryInterface} object.
 */
public final class WebViewProviderFactoryAdapter implements WebViewProviderFactory {

    public final WebViewProviderFactoryBoundaryInterface mFactory;

    public WebViewProviderFactoryAdapter(
            WebViewProviderFactoryBoundaryInterface factoryBoundaryInterface) {
        mFactory = factoryBoundaryInterface;
    }

    @Override
    public final String[] a() {
        return mFactory.getSupportedFeatures();
    }

    @Override
    public final void b(
            WebViewStartUpConfig webViewStartUpConfig, MainThreadSuccessCallback successCallback) {
        // The success callback passes through three layers: MainThreadSuccessListener, then
        // WebViewStartUpCallbackAdapter, then an invocation handler. The config is wrapped in
        // WebViewStartUpConfigAdapter and an invocation handler in the same way, so the provider
        // receives handlers rather than support-library objects.
        mFactory.startUpWebView(
                BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(
                        new WebViewStartUpConfigAdapter(webViewStartUpConfig)),
                BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(
                        new WebViewStartUpCallbackAdapter(
                                new MainThreadSuccessListener(successCallback))));
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webview) {
        // The factory's raw result is cast to WebViewProviderBoundaryInterface; the three getters
        // below follow the same pattern for their own interfaces.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewProviderBoundaryInterface.class, mFactory.createWebView(webview));
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                ProfileStoreBoundaryInterface.class, mFactory.getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                StaticsBoundaryInterface.class, mFactory.getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebkitToCompatConverterBoundaryInterface.class,
                mFactory.getWebkitToCompatConverter());
    }
}
