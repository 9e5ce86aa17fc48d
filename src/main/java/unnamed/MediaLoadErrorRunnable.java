/*
 * Reports a failed media load on the preview fragment by hiding its loading view and showing a
 * toast with the error. This happens only if the request is still the fragment's current one and
 * the fragment is attached with a view.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

public final class MediaLoadErrorRunnable implements Runnable {
    public final Throwable error;
    public final int requestId;
    public final MediaLoadTask host;

    public MediaLoadErrorRunnable(MediaLoadTask host, int requestId, Throwable error) {
        this.host = host;
        this.requestId = requestId;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPreviewFragment fragment = this.host.fragment;
        // Ignore results of loads that have been superseded by a newer request.
        if (this.requestId == fragment.loadToken && fragment.isAdded() && fragment.getView() != null) {
            View view = fragment.loadingView;
            // With no loading view, nothing is shown at all, not even the toast.
            if (view != null) {
                view.setVisibility(8);
                String str = "Could not load media: " + this.error;
                Toast.makeText(fragment.requireContext(), str, 1).show();
            }
        }
    }
}
