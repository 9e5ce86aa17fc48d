package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The OK button of the detection labels dialog: stores the ticked labels and has the service
 * read them again.
 */
public final class LabelsConfirmListener implements DialogInterface.OnClickListener {
    public final CameraFragment fragment;
    public final boolean[] flags;

    public LabelsConfirmListener(CameraFragment fragment, boolean[] flags) {
        this.fragment = fragment;
        this.flags = flags;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.saveBooleanArray(fragment.prefs, AppUtils.toBooleanObjects(flags), "MotionSense2XSelectedLabels");
        CameraXService service = fragment.cameraService;
        if (service != null) {
            service.reloadAiTrackTargets();
        }
    }
}
