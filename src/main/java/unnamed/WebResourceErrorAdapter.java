/*
 * Holds two mutable views of a web resource error, both initially null: the platform object and
 * the support-library boundary interface.
 */
package unnamed;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

public final class WebResourceErrorAdapter extends WebResourceErrorBase {
   public WebResourceError error;
   public WebResourceErrorBoundaryInterface boundaryError;
}
