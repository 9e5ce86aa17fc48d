/*
 * Dialog click handler that, whatever button was pressed, posts showSavedLinks onto the fragment's
 * main handler to run 80 milliseconds later rather than calling it inside the click callback.
 */
package unnamed;

import android.content.DialogInterface;

public final class DelayedClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;

    public DelayedClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraMapFragment fragment = this.fragment;
        fragment.mainHandler.postDelayed(() -> fragment.showSavedLinks(), 80L);
    }
}
