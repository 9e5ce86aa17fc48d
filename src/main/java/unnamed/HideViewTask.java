/*
 * When run, sets the image view to GONE, so it is hidden and takes no layout space.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class HideViewTask implements Runnable {
    public final ImageView view;

    public HideViewTask(ImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
