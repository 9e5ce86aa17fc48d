/*
 * Holds one Chromium WebView provider boundary interface reference in a final field, set once at
 * construction.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class ProviderBoundaryHolder {

    public final WebViewProviderBoundaryInterface boundary;

    public ProviderBoundaryHolder(WebViewProviderBoundaryInterface webViewProviderBoundaryInterface) {
        this.boundary = webViewProviderBoundaryInterface;
    }
}
