package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * RecordFragment's pause card: pauses the running recording, or resumes a paused one.
 */
public final class PauseClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public PauseClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordFragment fragment = this.fragment;
        if (MainService.isRunning && fragment.serviceBound.get() && fragment.mainService != null) {
            fragment.mainService.togglePause();
            fragment.updateGuiFromService();
        }
    }
}
