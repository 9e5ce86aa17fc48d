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
            boolean showing = cameraFragment.topScrollView.getVisibility() != 0;
            CameraXService cameraXService = cameraFragment.cameraService;
            if (cameraXService != null) {
                unlocked = cameraXService.unlocked;
            } else {
                unlocked = false;
            }
            cameraFragment.topScrollView.setVisibility(showing ? 0 : 8);
            cameraFragment.bottomScrollView.setVisibility(showing ? 0 : 8);
            cameraFragment.filterScrollView.setVisibility((showing && unlocked) ? 0 : 8);
            cameraFragment.primaryButtonRow.setVisibility(showing ? 0 : 8);
            cameraFragment.secondaryButtonRow.setVisibility(showing ? 0 : 8);
            cameraFragment.filterLayout.setVisibility((showing && unlocked) ? 0 : 8);
            firstLayout.setVisibility(showing ? 0 : 8);
            secondLayout.setVisibility(showing ? 0 : 8);
            LinearLayout hiddenLayout = this.hiddenLayout;
            if (hiddenLayout != null) {
                hiddenLayout.setVisibility(showing ? 8 : 0);
            }
            if (showing && unlocked && cameraFragment.filterLayout.getChildCount() == 0) {
                cameraFragment.buildFrameButtons();
            }
            frontLayout.bringToFront();
            firstLayout.bringToFront();
            secondLayout.bringToFront();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "btnHideLinear click error", e);
        }
    }
}
