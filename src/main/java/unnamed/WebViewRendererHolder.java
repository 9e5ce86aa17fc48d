/*
 * Extends WebViewRendererBase with a mutable renderer boundary reference and a constant fixed at
 * 0.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewRendererHolder extends WebViewRendererBase {
    public static final int INITIAL_VALUE;
    public WebViewRendererBoundaryInterface rendererBoundary;

    static {
        INITIAL_VALUE = 0;
    }
}
