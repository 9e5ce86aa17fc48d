/*
 * Reports the WebView multi-process setting, only after the base flag is enabled and the
 * "MULTI_PROCESS" feature is supported; otherwise false.
 */
package unnamed;

import java.util.WeakHashMap;

public final class MultiProcessGate extends FeatureFlag2 {
    public MultiProcessGate(String name, String key) {
        super(name, key);
    }

    @Override
    public final boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        if (WebViewFeatureSupport.isSupported("MULTI_PROCESS")) {
            WeakHashMap weakHashMap = WebViewStateCache.entries;
            if (!WebViewFeatureSupport.versionGate.isAvailable()) {
                // Feature support alone is not enough: without the version gate this throws rather
                // than returning false.
                throw WebViewFeatureSupport.unsupported();
            }
            return WebViewProviderLoader.PROVIDER.getStatics().isMultiProcessEnabled();
        }
        return false;
    }
}
