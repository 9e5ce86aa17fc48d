/*
 * Holds a support-library boundary response and a framework SafeBrowsingResponse side by side;
 * both stay null until assigned.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public final class SafeBrowsingResponseCompat extends SafeBrowsingResponseBase {
    public SafeBrowsingResponseBoundaryInterface supportResponse;
    public SafeBrowsingResponse frameworkResponse;
}
