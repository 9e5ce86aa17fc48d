/*
 * WebViewClient for an embedded video preview. A main-frame load error is logged, and if this
 * client's id still equals the fragment's previewGeneration, the detail text is replaced with a
 * notice. Navigation is allowed for https URLs on hosts WebcamEntry permits and for any subframe
 * request. Every other main-frame navigation is blocked.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public final class OsirisEmbedClient extends WebViewClient {
    public final CameraMapFragment fragment;
    public final int expectedId;

    public OsirisEmbedClient(int id, CameraMapFragment fragment) {
        this.fragment = fragment;
        this.expectedId = id;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (webResourceRequest.isForMainFrame()) {
            Log.w("BVR-OSIRIS", "OSIRIS embed failed: " + webResourceError.getDescription());
            CameraMapFragment frag = fragment;
            // An error from an older preview must not overwrite the text of the current one.
            if (expectedId == frag.previewGeneration) {
                TextView detailText = frag.detailText;
                if (detailText != null) {
                    detailText.setText("Embed unavailable. Use Open source to view in browser.");
                }
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri requestUrl = webResourceRequest.getUrl();
        String scheme = requestUrl.getScheme();

        // Returning false lets the WebView load the URL itself. A null scheme fails this test,
        // because equalsIgnoreCase(null) is false.
        if ("https".equalsIgnoreCase(scheme) && WebcamEntry.isPermittedHost(requestUrl.getHost())) {
            return false;
        }

        // Returning true cancels the navigation; non-main-frame requests fall through and load.
        if (webResourceRequest.isForMainFrame()) {
            Log.w("BVR-OSIRIS", "Blocked external navigation from embedded video");
            return true;
        }

        return false;
    }
}
