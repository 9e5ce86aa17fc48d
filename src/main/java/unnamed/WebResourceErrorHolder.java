/*
 * Holds two forms of a web resource error, a support-library boundary object and a platform
 * WebResourceError, both as public mutable fields.
 */
package unnamed;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

public final class WebResourceErrorHolder extends WebResourceErrorBase {
    public WebResourceErrorBoundaryInterface boundaryError;

    public WebResourceError platformError;
}
