/*
 * Click handler that shows or hides a camera screen's control panels as one group. When the top
 * scroll view is not visible, every panel is shown; otherwise all are hidden. Filter panels appear
 * only if the camera service exists and reports unlocked. Any exception is logged, not thrown.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.selvitro.BVRUltimate.CameraXService;

public final class ControlsToggleClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout hiddenLayout;
    public final LinearLayout frontLayout;

    public ControlsToggleClickListener(CameraFragment fragment, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout hiddenLayout, LinearLayout frontLayout) {
        this.fragment = fragment;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.hiddenLayout = hiddenLayout;
        this.frontLayout = frontLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean unlocked;
        CameraFragment cameraFragment = this.fragment;
        LinearLayout firstLayout = this.firstLayout;
        LinearLayout secondLayout = this.secondLayout;
        LinearLayout frontLayout = this.frontLayout;
        try {
            // The top scroll view's current state decides the new state for every panel. INVISIBLE
            // also counts as hidden, so a click in that state shows everything.
            boolean showing = cameraFragment.topScrollView.getVisibility() != View.VISIBLE;
            CameraXService cameraXService = cameraFragment.cameraService;
            if (cameraXService != null) {
                unlocked = cameraXService.unlocked;
            } else {
                unlocked = false;
            }
            cameraFragment.topScrollView.setVisibility(showing ? View.VISIBLE : View.GONE);
            cameraFragment.bottomScrollView.setVisibility(showing ? View.VISIBLE : View.GONE);
            cameraFragment.filterScrollView.setVisibility((showing && unlocked) ? View.VISIBLE : View.GONE);
            cameraFragment.primaryButtonRow.setVisibility(showing ? View.VISIBLE : View.GONE);
            cameraFragment.secondaryButtonRow.setVisibility(showing ? View.VISIBLE : View.GONE);
            cameraFragment.filterLayout.setVisibility((showing && unlocked) ? View.VISIBLE : View.GONE);
            firstLayout.setVisibility(showing ? View.VISIBLE : View.GONE);
            secondLayout.setVisibility(showing ? View.VISIBLE : View.GONE);
            LinearLayout hiddenLayout = this.hiddenLayout;
            if (hiddenLayout != null) {
                // This optional layout is inverted: it appears when the controls are hidden and
                // disappears when they are shown.
                hiddenLayout.setVisibility(showing ? View.GONE : View.VISIBLE);
            }
            // Frame buttons are built lazily, and only while the filter layout has no children, so
            // later toggles do not add a second set.
            if (showing && unlocked && cameraFragment.filterLayout.getChildCount() == 0) {
                cameraFragment.buildFrameButtons();
            }
            // Raised in this order, so where the three share a parent, secondLayout ends on top,
            // then firstLayout, then frontLayout.
            frontLayout.bringToFront();
            firstLayout.bringToFront();
            secondLayout.bringToFront();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "btnHideLinear click error", e);
        }
    }
}
