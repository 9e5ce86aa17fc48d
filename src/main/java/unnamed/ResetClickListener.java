/*
 * Click handler for the fragment's reset control. After a two-second debounce, it either hands the
 * click to the active-state handler or clears the status text, hides two views and resets the UI.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public ResetClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks within two seconds of the previous one
        if (SystemClock.elapsedRealtime() - this.fragment.lastClickTime < 2000) {
            return;
        }
        this.fragment.lastClickTime = SystemClock.elapsedRealtime();
        int status = this.fragment.recordingState.status;
        // For these status codes the click goes to CameraFragment.onActiveStateClick, and the UI
        // is not reset.
        if (status == 16 || status == 6 || status == 2 || status == 9 || status == 1) {
            CameraFragment.onActiveStateClick(this.fragment);
            return;
        }
        this.fragment.statusTextView.setText("");
        // 4 is View.INVISIBLE, so both views keep their layout space while hidden.
        this.fragment.primaryView.setVisibility(4);
        this.fragment.secondaryView.setVisibility(4);
        this.fragment.resetUi();
    }
}
