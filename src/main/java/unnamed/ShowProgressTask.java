/*
 * Runnable that makes a content-loading progress bar visible when it runs.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ShowProgressTask implements Runnable {

    public final ContentLoadingProgressBar progressBar;

    public ShowProgressTask(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = progressBar;
        int i = ContentLoadingProgressBar.c;
        long currentTimeMillis = System.currentTimeMillis();
        // Visibility 0 is View.VISIBLE, and like any view change this must run on the bar's UI
        // thread.
        contentLoadingProgressBar.setVisibility(0);
    }
}
