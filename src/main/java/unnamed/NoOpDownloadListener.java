/*
 * WebView DownloadListener that ignores every download request, so starting a download leads to no
 * action.
 */
package unnamed;

import android.webkit.DownloadListener;

public final class NoOpDownloadListener implements DownloadListener {
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
