/*
 * Shows a long toast with the stored message and reloads the fragment's video list, but only while
 * the fragment is attached and has a view; otherwise it does nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;

public final class ToastRunnable2 implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final Context context;
    public final String message;

    public ToastRunnable2(BvrMediaBrowserFragment fragment, Context context, String message) {
        this.fragment = fragment;
        this.context = context;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExecutorService executorService = BvrMediaBrowserFragment.sharedExecutor;
        BvrMediaBrowserFragment astroMediaBrowserFragment = this.fragment;
        // Both checks are needed because the runnable may run after the fragment was detached or
        // its view destroyed.
        if (astroMediaBrowserFragment.isAdded() && astroMediaBrowserFragment.getView() != null) {
            Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
            astroMediaBrowserFragment.loadVideos();
        }
    }
}
