/*
 * Applies the AI tracking choices from a dialog when its button is clicked. It turns three target
 * flags into a 21-entry label array saved to preferences, then passes the tracking mode,
 * stabilization flag and six slider values to the camera service. The arrays are stored as
 * references and read only at click time, so whatever the caller puts in them before the click is
 * what gets applied. The toast, frame-button sync and dismissal happen only after every service
 * call has succeeded.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.material.slider.Slider;

public final class AiTrackingApplyListener implements View.OnClickListener {
    public final CameraFragment cameraFragment;
    /**
     * Index 0 selects people, 1 cars and 2 animals; no other entry is read.
     */
    public final boolean[] targets;
    /**
     * Only element 0 is read, as the mode passed to the service.
     */
    public final TrackingMode[] trackingModes;
    public final CheckBox stabilizationCheckBox;
    public final Slider firstSlider;
    public final Slider secondSlider;
    public final Slider thirdSlider;
    public final Slider fourthSlider;
    public final Slider fifthSlider;
    public final Slider sixthSlider;
    public final AlertDialog3 dialog;

    public AiTrackingApplyListener(AlertDialog3 dialog, CameraFragment cameraFragment, CheckBox checkBox, Slider firstSlider, Slider secondSlider, Slider thirdSlider, Slider fourthSlider, Slider fifthSlider, Slider sixthSlider, TrackingMode[] trackingModes, boolean[] targets) {
        this.cameraFragment = cameraFragment;
        this.targets = targets;
        this.trackingModes = trackingModes;
        this.stabilizationCheckBox = checkBox;
        this.firstSlider = firstSlider;
        this.secondSlider = secondSlider;
        this.thirdSlider = thirdSlider;
        this.fourthSlider = fourthSlider;
        this.fifthSlider = fifthSlider;
        this.sixthSlider = sixthSlider;
        this.dialog = dialog;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.cameraFragment;
        boolean[] targets = this.targets;
        TrackingMode[] trackingModes = this.trackingModes;
        CheckBox checkBox = this.stabilizationCheckBox;
        Slider firstSlider = this.firstSlider;
        Slider secondSlider = this.secondSlider;
        Slider thirdSlider = this.thirdSlider;
        Slider fourthSlider = this.fourthSlider;
        Slider fifthSlider = this.fifthSlider;
        Slider sixthSlider = this.sixthSlider;
        AlertDialog3 dialog = this.dialog;
        try {
            // Without a service nothing is saved or applied, and the dialog stays open.
            if (cameraFragment.cameraService == null) {
                return;
            }
            boolean people = targets[0];
            boolean cars = targets[1];
            boolean animals = targets[2];
            // With no target chosen, a toast is shown and the dialog stays open so a target can be
            // picked.
            if (!people && !cars && !animals) {
                cameraFragment.showToast("Select at least one target");
                return;
            }
            try {
                // Fixed 21 slots: people sets index 0, cars set 1 through 8, animals set 11
                // through 20; indices 9 and 10 are never set here. For example, cars alone mark 8
                // of the 21 entries.
                boolean[] labels = new boolean[21];
                if (people) {
                    labels[0] = true;
                }
                if (cars) {
                    for (int i = 1; i <= 8; i++) {
                        labels[i] = true;
                    }
                }
                if (animals) {
                    for (int i = 11; i <= 20; i++) {
                        labels[i] = true;
                    }
                }
                AppUtils.saveBooleanArray(cameraFragment.prefs, AppUtils.toBooleanObjects(labels), "MotionSense2XSelectedLabels");
                CameraXService cameraXService = cameraFragment.cameraService;
                if (cameraXService != null) {
                    cameraXService.reloadAiTrackTargets();
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "saveCompactAiTrackTargets failed", e);
            }
            // If any of these three calls throws, the outer catch logs it, no toast is shown and
            // the dialog stays open.
            cameraFragment.cameraService.setAiTrackingMode(trackingModes[0]);
            cameraFragment.cameraService.setAiStabilization(checkBox.isChecked());
            cameraFragment.cameraService.setAiTrackingTuning(firstSlider.getValue(), secondSlider.getValue(), thirdSlider.getValue(), fourthSlider.getValue(), fifthSlider.getValue(), sixthSlider.getValue());
            // Joins the chosen names in a fixed order with comma separators. For example, people
            // and animals give "AI targets: People, Animals", and the stabilization suffix is
            // added when the box is checked.
            StringBuilder sb = new StringBuilder();
            if (people) {
                sb.append("People");
            }
            if (cars) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append("Cars");
            }
            if (animals) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append("Animals");
            }
            cameraFragment.showToast("AI targets: " + sb + (checkBox.isChecked() ? " • stabilization ON" : ""));
            cameraFragment.syncAiFrameButtons();
            dialog.dismiss();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Apply AI tracking settings failed", e);
        }
    }
}
