/*
 * A callback that receives the WebView, a WebMessagePort, the source origin Uri, a main-frame flag
 * and a WebMessagePayload.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
    void onPostMessage(WebView webView, WebMessagePort message, Uri sourceOrigin, boolean isMainFrame, WebMessagePayload replyProxy);
}
