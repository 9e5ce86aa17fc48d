package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

/**
 * Wires the Car Mode dialog's buttons once it shows, so that a refused Apply keeps the dialog
 * open: the positive button applies the dialog's choices, and "Turn off" (only while Car Mode is
 * on) closes the dialog and turns Car Mode off as the Car Mode button does.
 */
public final class CarModeDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog3 dialog;
    public final CameraFragment fragment;
    public final CarModeApplyClickListener apply;

    public CarModeDialogShowListener(AlertDialog3 dialog, CameraFragment fragment, Context context, EditText labelField, MaterialButton torchButton, MaterialButton disableButton, MaterialButton mapButton, MaterialButton speedButton, MaterialButton dateButton, MaterialButton timeButton, MaterialButton telemetryButton, MaterialButton compassButton, MaterialButton altitudeButton, MaterialButton tripButton, MaterialButton recordingButton, MaterialButton stabilizationButton, MaterialButton vehicleWarningButton, MaterialButton lockVehicleButton, MaterialButton personCaptureButton, MaterialButton smartImpactButton, MaterialButton smartBrakingButton, MaterialButton roadJoltsButton, MaterialButton nearMissButton, MaterialButton leadDepartureButton, MaterialButton signsButton, MaterialButton trafficLightButton, MaterialButton dualAiButton, MaterialButton driverAttentionButton, boolean fromSetup, int[] cameraValues, int[] loopMinuteValues, int[] deleteDaysValues, MaterialButton[] cameraButtons, MaterialButton[] dualButtons, MaterialButton[] nightModeButtons, MaterialButton[] loopButtons, MaterialButton[] deleteButtons) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.apply = new CarModeApplyClickListener(dialog, fragment, context, labelField, torchButton, disableButton, mapButton, speedButton, dateButton, timeButton, telemetryButton, compassButton, altitudeButton, tripButton, recordingButton, stabilizationButton, vehicleWarningButton, lockVehicleButton, personCaptureButton, smartImpactButton, smartBrakingButton, roadJoltsButton, nearMissButton, leadDepartureButton, signsButton, trafficLightButton, dualAiButton, driverAttentionButton, fromSetup, cameraValues, loopMinuteValues, deleteDaysValues, cameraButtons, dualButtons, nightModeButtons, loopButtons, deleteButtons);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(apply);
        Button turnOff = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (turnOff != null) {
            CarModeClickListener2 carModeButton = new CarModeClickListener2(fragment);
            turnOff.setOnClickListener(v -> {
                dialog.dismiss();
                carModeButton.onClick(v);
            });
        }
    }
}
