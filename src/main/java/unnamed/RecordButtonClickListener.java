package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.R;

/**
 * The CameraX service's record button: stops a running recording, starts a
 * new one in popup mode once stopped, or finishes the session.
 */
public final class RecordButtonClickListener implements View.OnClickListener {

    /** The owning camera service. */
    public final CameraXService service;

    public RecordButtonClickListener(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        CameraXService camera = this.service;
        int recordingState;

        recordingState = camera.recordState;
        if (recordingState == 20) {
            camera.stopRecording();
            if (camera.popupMode) {
                // Popup mode: stop recording but keep the current preview.
                camera.recordState = 30;

                camera.recordButton.setImageResource(R.drawable.ic_camerax_record);
                camera.showRecordControls();

                camera.log("Popup STOP -> RECORD stopped, continuing same preview");
            } else {
                camera.finishSession();
            }
        } else {
            if (camera.recordState == 30) {
                if (camera.popupMode) {
                    camera.startRecording();
                }
            } else if (camera.recordState == 50) {
                camera.finishSession();
            }
        }
    }
}
