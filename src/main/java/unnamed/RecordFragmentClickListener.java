package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.recorderengine.ScreenRecordService;

/**
 * RecordFragment's big record button: stops what records now (screen, MainService or
 * CameraXService), or starts recording once the permissions are granted.
 */
public final class RecordFragmentClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public RecordFragmentClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordFragment fragment = this.fragment;
        if (fragment.recordState != 1) {
            return;
        }
        if (ScreenRecordService.isRecording || (fragment.projectionRecorder != null && fragment.projectionRecorder.isRecording())) {
            fragment.startProjector();
            return;
        }
        if (MainService.isRunning || CameraXService.isRunning) {
            fragment.stopRecording();
            return;
        }
        RecordFragment.startWithPermission(fragment);
    }
}
