package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

/**
 * Click handler that toggles recording in the bound service. Each click flips the fragment's
 * isPaused flag, sends StopRecording or StartRecording, and swaps the button icon to match.
 */
public final class RecordButtonListener implements View.OnClickListener {

    public final CameraFragment2 fragment;

    public RecordButtonListener (CameraFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick (View v) {

        // Nothing changes unless the main service is running and the fragment is bound. Otherwise
        // only an error is logged.
        if ((MainService.isRunning) && (this.fragment.serviceBound.get())) {
            // isPaused false is treated as recording in progress, so the click stops it and shows
            // the record_stop_ready icon.
            if (!this.fragment.isPaused) {
                this.fragment.isPaused = true;
                this.fragment.service.sendCommand("StopRecording");
                this.fragment.recordbutton.setImageResource(R.drawable.record_stop_ready);
            } else {
                this.fragment.isPaused = false;
                this.fragment.service.sendCommand("StartRecording");
                this.fragment.recordbutton.setImageResource(R.drawable.rec90);
            }
        } else {
            Log.e("BVRUltimateTAG", "mBoundService == null");
        }
    }

}
