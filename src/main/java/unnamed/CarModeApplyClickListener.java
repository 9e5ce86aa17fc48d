/*
 * Applies the Car Mode dialog's choices to the running camera service when its apply button is
 * clicked. onClick reads every button and the label field, normalises the values, and checks them
 * against the service's current state. It refuses while recording, or while a camera rebuild is
 * pending, if the change would need a new camera graph. Accepted settings are committed to shared
 * preferences first and then copied into service fields. The service then starts Car Mode,
 * refreshes it in place or rebuilds the camera, and the prior preferences are restored if starting
 * or rebuilding fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class CarModeApplyClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    /**
     * Only index 1 is read: when it is checked, the time-lapse choice comes from cameraValues[0].
     */
    public final MaterialButton[] cameraButtons;
    public final int[] cameraValues;
    /**
     * Index 0 selects the widest back camera and index 2 selects concurrent front/rear dual; no
     * other index is read.
     */
    public final MaterialButton[] dualButtons;
    public final MaterialButton[] nightModeButtons;
    public final MaterialButton torchButton;
    /**
     * Indexed by the position of the checked button in loopButtons, so both arrays must share
     * order and length; deleteDaysValues pairs with deleteButtons the same way.
     */
    public final int[] loopMinuteValues;
    public final MaterialButton[] loopButtons;
    public final int[] deleteDaysValues;
    public final MaterialButton[] deleteButtons;
    public final MaterialButton disableButton;
    public final MaterialButton mapButton;
    public final MaterialButton speedButton;
    public final MaterialButton dateButton;
    public final MaterialButton timeButton;
    public final MaterialButton telemetryButton;
    public final MaterialButton compassButton;
    public final MaterialButton altitudeButton;
    public final MaterialButton tripButton;
    public final MaterialButton recordingButton;
    public final MaterialButton stabilizationButton;
    public final MaterialButton vehicleWarningButton;
    public final MaterialButton lockVehicleButton;
    public final MaterialButton personCaptureButton;
    public final MaterialButton smartImpactButton;
    public final MaterialButton smartBrakingButton;
    public final MaterialButton roadJoltsButton;
    public final MaterialButton nearMissButton;
    public final MaterialButton leadDepartureButton;
    public final MaterialButton signsButton;
    public final MaterialButton trafficLightButton;
    public final MaterialButton dualAiButton;
    public final MaterialButton driverAttentionButton;
    public final EditText labelField;
    public final Context context;
    /**
     * When true, the setup panel stays visible and the success toast says the settings were
     * applied instead of asking the user to press Record.
     */
    public final boolean fromSetup;
    public final AlertDialog3 dialog;

    /**
     * Only stores references; no button state is read until onClick.
     */
    public CarModeApplyClickListener(AlertDialog3 dialog, CameraFragment fragment, Context context, EditText labelField, MaterialButton torchButton, MaterialButton disableButton, MaterialButton mapButton, MaterialButton speedButton, MaterialButton dateButton, MaterialButton timeButton, MaterialButton telemetryButton, MaterialButton compassButton, MaterialButton altitudeButton, MaterialButton tripButton, MaterialButton recordingButton, MaterialButton stabilizationButton, MaterialButton vehicleWarningButton, MaterialButton lockVehicleButton, MaterialButton personCaptureButton, MaterialButton smartImpactButton, MaterialButton smartBrakingButton, MaterialButton roadJoltsButton, MaterialButton nearMissButton, MaterialButton leadDepartureButton, MaterialButton signsButton, MaterialButton trafficLightButton, MaterialButton dualAiButton, MaterialButton driverAttentionButton, boolean fromSetup, int[] cameraValues, int[] loopMinuteValues, int[] deleteDaysValues, MaterialButton[] cameraButtons, MaterialButton[] dualButtons, MaterialButton[] nightModeButtons, MaterialButton[] loopButtons, MaterialButton[] deleteButtons) {
        this.fragment = fragment;
        this.cameraButtons = cameraButtons;
        this.cameraValues = cameraValues;
        this.dualButtons = dualButtons;
        this.nightModeButtons = nightModeButtons;
        this.torchButton = torchButton;
        this.loopMinuteValues = loopMinuteValues;
        this.loopButtons = loopButtons;
        this.deleteDaysValues = deleteDaysValues;
        this.deleteButtons = deleteButtons;
        this.disableButton = disableButton;
        this.mapButton = mapButton;
        this.speedButton = speedButton;
        this.dateButton = dateButton;
        this.timeButton = timeButton;
        this.telemetryButton = telemetryButton;
        this.compassButton = compassButton;
        this.altitudeButton = altitudeButton;
        this.tripButton = tripButton;
        this.recordingButton = recordingButton;
        this.stabilizationButton = stabilizationButton;
        this.vehicleWarningButton = vehicleWarningButton;
        this.lockVehicleButton = lockVehicleButton;
        this.personCaptureButton = personCaptureButton;
        this.smartImpactButton = smartImpactButton;
        this.smartBrakingButton = smartBrakingButton;
        this.roadJoltsButton = roadJoltsButton;
        this.nearMissButton = nearMissButton;
        this.leadDepartureButton = leadDepartureButton;
        this.signsButton = signsButton;
        this.trafficLightButton = trafficLightButton;
        this.dualAiButton = dualAiButton;
        this.driverAttentionButton = driverAttentionButton;
        this.labelField = labelField;
        this.context = context;
        this.fromSetup = fromSetup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With the fragment detached or no service bound, the click does nothing, not even the
        // failure toast.
        if (this.fragment.isAdded() && this.fragment.cameraService != null) {
            // Example: with cameraButtons[1] unchecked the choice is 1, which is later passed
            // through toTimeLapseFactor.
            int timeLapseChoice = this.cameraButtons[1].isChecked() ? this.cameraValues[0] : 1;
            boolean widestBack = this.dualButtons[0].isChecked();
            boolean concurrentDual = this.dualButtons[2].isChecked();
            int nightModeIndex = CameraFragment.findCheckedIndex(this.nightModeButtons);
            boolean torchEnabled = this.torchButton.isChecked();
            int loopMinutes = this.loopMinuteValues[CameraFragment.findCheckedIndex(this.loopButtons)];
            int deleteDays = this.deleteDaysValues[CameraFragment.findCheckedIndex(this.deleteButtons)];
            boolean overlaysDisabled = this.disableButton.isChecked();
            // The disable button forces every display overlay off and clears the label below, but
            // the stabilization, warning and smart-feature switches are read regardless.
            boolean mapEnabled = !overlaysDisabled && this.mapButton.isChecked();
            boolean speedEnabled = !overlaysDisabled && this.speedButton.isChecked();
            boolean dateEnabled = !overlaysDisabled && this.dateButton.isChecked();
            boolean timeEnabled = !overlaysDisabled && this.timeButton.isChecked();
            boolean telemetryEnabled = !overlaysDisabled && this.telemetryButton.isChecked();
            boolean compassEnabled = !overlaysDisabled && this.compassButton.isChecked();
            boolean altitudeEnabled = !overlaysDisabled && this.altitudeButton.isChecked();
            boolean tripEnabled = !overlaysDisabled && this.tripButton.isChecked();
            boolean recordingIndicatorEnabled = !overlaysDisabled && this.recordingButton.isChecked();
            boolean handheldStabilizationEnabled = this.stabilizationButton.isChecked();
            boolean closeVehicleWarningEnabled = this.vehicleWarningButton.isChecked();
            boolean lockOnCloseVehicleEnabled = this.lockVehicleButton.isChecked();
            boolean capturePersonVehicleEnabled = this.personCaptureButton.isChecked();
            boolean smartImpactEnabled = this.smartImpactButton.isChecked();
            boolean smartBrakingEnabled = this.smartBrakingButton.isChecked();
            boolean smartRoadJoltsEnabled = this.roadJoltsButton.isChecked();
            boolean smartNearMissEnabled = this.nearMissButton.isChecked();
            boolean smartLeadDepartureEnabled = this.leadDepartureButton.isChecked();
            boolean smartSignsEnabled = this.signsButton.isChecked();
            boolean smartTrafficLightEnabled = this.trafficLightButton.isChecked();
            boolean smartDualAiEnabled = this.dualAiButton.isChecked();
            boolean smartDriverAttentionEnabled = this.driverAttentionButton.isChecked();
            String customLabelText = "";
            if (!overlaysDisabled) {
                customLabelText = this.labelField.getText().toString();
            }
            CameraXService service = this.fragment.cameraService;
            Looper looper = Looper.myLooper();
            // Every break out of this labelled block lands on the failure toast after it; only the
            // complete success path returns early.
            apply:
            {
                // Nothing is written unless this runs on the main thread with preferences present
                // and the service not shutting down.
                if (looper != Looper.getMainLooper() || service.prefs == null || service.isShuttingDown()) {
                    break apply;
                }
                int timeLapseFactor = CameraXService.toTimeLapseFactor(timeLapseChoice);
                // Clamped to 0..3, e.g. an index of 5 becomes 3 and -1 becomes 0.
                int nightMode = Math.max(0, Math.min(3, nightModeIndex));
                // Only 1, 3, 5 or 10 minutes are kept; any other value, e.g. 2, becomes 0, which
                // later yields a split time of 0 ms.
                if (loopMinutes != 1 && loopMinutes != 3 && loopMinutes != 5 && loopMinutes != 10) {
                    loopMinutes = 0;
                }
                // Auto-delete keeps only 1, 3, 7 or 30 days; anything else becomes 0.
                if (deleteDays != 1 && deleteDays != 3 && deleteDays != 7 && deleteDays != 30) {
                    deleteDays = 0;
                }
                // Concurrent dual is refused when any night mode or the torch is requested, or
                // when the provider is missing or lacks front/rear concurrent support.
                if (concurrentDual) {
                    if (nightMode != 0 || torchEnabled) {
                        Log.w("BVRUltimateTAG:X:", "Car Mode: night filters and torch are not supported in concurrent dual");
                        break apply;
                    }
                    if (service.cameraProvider == null || !CameraXService.supportsFrontRearConcurrent(service.cameraProvider)) {
                        Log.w("BVRUltimateTAG:X:", "Car Mode: front/rear concurrent camera unsupported");
                        break apply;
                    }
                }
                // The torch is refused together with night mode 2 or 3; modes 0 and 1 allow it.
                if (torchEnabled && (nightMode == 2 || nightMode == 3)) {
                    Log.w("BVRUltimateTAG:X:", "Car Mode: torch and native low-light boost cannot run together");
                    break apply;
                }
                // Compared with the service's live values, so a change of stabilization alone also
                // counts as a time-lapse change.
                boolean timeLapseChanged = service.timeLapseFactor != timeLapseFactor
                        || service.handheldStabilization != handheldStabilizationEnabled;
                boolean overlayWasActive = service.showMapOverlay || service.showSpeedOverlay || service.hasActiveOverlay();
                // A non-blank label counts as an overlay, and in concurrent dual so does dual AI;
                // a label of only spaces counts as nothing.
                boolean overlayWillBeActive = concurrentDual && smartDualAiEnabled || mapEnabled || speedEnabled
                        || timeEnabled || dateEnabled || telemetryEnabled || compassEnabled || altitudeEnabled
                        || tripEnabled || recordingIndicatorEnabled
                        || customLabelText != null && !customLabelText.trim().isEmpty();
                boolean carModeActive = service.carModeActive;
                // In concurrent dual the overlay pipeline is part of the camera graph.
                boolean overlayPipelineChanged = carModeActive && service.concurrentDual && concurrentDual
                        && overlayWasActive != overlayWillBeActive;
                // Only true when Car Mode is already running; the stored preferences, read with
                // these defaults, stand for the current camera setup. Before the first start it is
                // false and startCarMode sets up the camera instead.
                boolean cameraChanged = carModeActive && (service.concurrentDual != concurrentDual
                        || concurrentDual && service.dualAi != smartDualAiEnabled
                        || overlayPipelineChanged
                        || service.prefs.getBoolean("car_mode_widest_back_camera", true) != widestBack
                        || service.prefs.getInt("car_mode_night_mode", 0) != nightMode
                        || service.prefs.getBoolean("car_mode_fill_torch", false) != torchEnabled);
                // Compares the normalised minutes against the stored loop length, not against the
                // split time.
                boolean loopChanged = service.carModeActive
                        && service.prefs.getInt("car_mode_loop_minutes", 0) != loopMinutes;
                // While recording, entering Car Mode and any time-lapse, camera or loop change are
                // refused; overlay and warning toggles still pass.
                if (service.isRecording() && (!service.carModeActive || timeLapseChanged || cameraChanged || loopChanged)) {
                    Log.w("BVRUltimateTAG:X:", "Car Mode configuration requires an idle recorder");
                    break apply;
                }
                boolean detectionWasActive = service.isDetectionActive();
                // Detection is forced off in concurrent dual. The impact, braking, road-jolt,
                // dual-AI and driver-attention switches do not count, and the lock switch counts
                // only when the service reports the lock as available.
                boolean detectionActive = !concurrentDual && (closeVehicleWarningEnabled || capturePersonVehicleEnabled
                        || smartNearMissEnabled || smartLeadDepartureEnabled || smartSignsEnabled
                        || smartTrafficLightEnabled || service.closeVehicleLockAvailable && lockOnCloseVehicleEnabled);
                // Starting or stopping detection is refused while a recording runs.
                if (service.isRecording() && detectionWasActive != detectionActive) {
                    Log.w("BVRUltimateTAG:X:", "Car Mode detection graph cannot change during recording");
                    break apply;
                }
                // While a rebuild is pending, the same structural changes are refused, and so is
                // any change in detection.
                if (service.rebuildPending.get() && (!service.carModeActive || timeLapseChanged || cameraChanged
                        || loopChanged || detectionWasActive != detectionActive)) {
                    Log.w("BVRUltimateTAG:X:", "Car Mode: wait for current CameraX rebuild before changing recording options");
                    break apply;
                }
                // Full snapshot taken before any edit, so a failed start or rebuild can put every
                // key back.
                HashMap<String, Object> previousPrefs = new HashMap<>(service.prefs.getAll());
                SharedPreferences.Editor editor = service.prefs.edit();
                // Remember the normal recording settings the first time Car Mode is entered.
                if (!service.carModeActive && !service.prefs.contains("car_mode_prior_timelapse")) {
                    editor.putString("car_mode_prior_timelapse",
                            service.prefs.getString("listCameraXTimeLapse", "1"));
                    editor.putBoolean("car_mode_prior_timelapse_stabilization",
                            service.prefs.getBoolean("cameraxTimeLapseHandheldStabilization", true));
                    editor.putString("car_mode_prior_split_timeout",
                            service.prefs.getString("listprefSplittimeX", "0"));
                    editor.putBoolean("car_mode_prior_lowlight",
                            service.prefs.getBoolean("cameraxLowLight", false));
                    editor.putInt("car_mode_prior_shader", service.prefs.getInt("selectedFilterCameraX", 0));
                    editor.putInt("car_mode_prior_subshader",
                            service.prefs.getInt("selectedFilterCameraXSubShader", 0));
                    editor.putBoolean("car_mode_prior_torch", service.prefs.getBoolean("chkFlashOn", false));
                    editor.putBoolean("car_mode_prior_camerax_dual",
                            service.prefs.getBoolean("cameraxDual", false));
                    editor.putBoolean("car_mode_prior_second_camera",
                            service.prefs.getBoolean("secondCameraEnabled", false));
                    editor.putString("car_mode_prior_camera_fps",
                            service.prefs.getString("listCameraXFPS", "30"));
                }
                // Trimmed, then cut to 32 characters, e.g. a 40-character label keeps its first
                // 32; a blank label becomes empty.
                String label = customLabelText != null
                        ? customLabelText.trim().substring(0, Math.min(32, customLabelText.trim().length()))
                        : "";
                // Night modes 1 and 3 use the night shader, 2 and 3 the native low-light boost.
                int filter = nightMode == 1 || nightMode == 3 ? 3 : 0;
                boolean lowLight = nightMode == 2 || nightMode == 3;
                // Concurrent dual pins the frame rate to "30". Otherwise, if Car Mode is already
                // running and a prior rate was saved, that saved rate is written back. Entering
                // Car Mode without dual leaves the rate untouched.
                if (concurrentDual) {
                    editor.putString("listCameraXFPS", "30");
                } else if (service.carModeActive && service.prefs.contains("car_mode_prior_camera_fps")) {
                    editor.putString("listCameraXFPS",
                            service.prefs.getString("car_mode_prior_camera_fps", "30"));
                }
                // Editor setters return the same editor, so settingsEditor and editor are one
                // object and every write below lands in the single commit. The second camera is
                // always switched off here.
                SharedPreferences.Editor settingsEditor = editor.putBoolean("cameraxDual", concurrentDual)
                        .putBoolean("secondCameraEnabled", false)
                        .putBoolean("car_mode_widest_back_camera", widestBack)
                        .putInt("car_mode_night_mode", nightMode).putBoolean("car_mode_fill_torch", torchEnabled)
                        .putInt("car_mode_loop_minutes", loopMinutes).putInt("car_mode_auto_delete_days", deleteDays);
                // Minutes to milliseconds, e.g. 5 gives 300000, and 0 stays 0.
                int splitTimeMs = loopMinutes * 60000;
                settingsEditor.putString("listprefSplittimeX", String.valueOf(splitTimeMs))
                        .putInt("selectedFilterCameraX", filter)
                        .putInt("selectedFilterCameraXSubShader", 0).putBoolean("cameraxLowLight", lowLight)
                        .putBoolean("chkFlashOn", torchEnabled);
                // The time-lapse factor and stabilization are stored under both their car_mode_
                // keys and the general keys whose earlier values were saved as priors above.
                editor.putString("car_mode_timelapse_factor", String.valueOf(timeLapseFactor))
                        .putString("listCameraXTimeLapse", String.valueOf(timeLapseFactor))
                        .putBoolean("car_mode_handheld_stabilization", handheldStabilizationEnabled)
                        .putBoolean("cameraxTimeLapseHandheldStabilization", handheldStabilizationEnabled)
                        .putBoolean("car_overlay_show_map", mapEnabled).putBoolean("car_overlay_show_speed", speedEnabled)
                        .putBoolean("car_overlay_show_time", timeEnabled).putBoolean("car_overlay_show_date", dateEnabled)
                        .putBoolean("car_overlay_show_telemetry", telemetryEnabled)
                        .putBoolean("car_overlay_show_compass", compassEnabled)
                        .putBoolean("car_overlay_show_altitude", altitudeEnabled)
                        .putBoolean("car_overlay_show_trip", tripEnabled)
                        .putBoolean("car_overlay_show_recording", recordingIndicatorEnabled)
                        .putBoolean("dashcam_close_vehicle_warning", closeVehicleWarningEnabled)
                        .putBoolean("dashcam_lock_close_vehicle", lockOnCloseVehicleEnabled)
                        .putBoolean("dashcam_capture_person_vehicle", capturePersonVehicleEnabled)
                        .putBoolean("car_smart_impact", smartImpactEnabled).putBoolean("car_smart_braking", smartBrakingEnabled)
                        .putBoolean("car_smart_road_jolts", smartRoadJoltsEnabled).putBoolean("car_smart_near_miss", smartNearMissEnabled)
                        .putBoolean("car_smart_lead_departure", smartLeadDepartureEnabled).putBoolean("car_smart_signs", smartSignsEnabled)
                        .putBoolean("car_smart_traffic_light", smartTrafficLightEnabled).putBoolean("car_smart_dual_ai", smartDualAiEnabled)
                        .putBoolean("car_smart_driver_attention", smartDriverAttentionEnabled)
                        .putString("car_overlay_custom_label", label);
                // commit writes synchronously and returns false on failure; at that point no
                // service field has been touched yet.
                if (!editor.commit()) {
                    break apply;
                }
                // Service fields change only after the commit succeeds, so memory follows what was
                // stored.
                service.concurrentDual = concurrentDual;
                // Any running filter preview is stopped before the Car Mode filter replaces the
                // selection.
                if (service.filterPreviewActive) {
                    service.stopFilterPreview();
                }
                service.filterPreviewActive = false;
                service.selectedFilter = filter;
                service.selectedSubShader = 0;
                service.lowLight = lowLight;
                // Called after lowLight is assigned, so it sees the new value.
                service.applyLowLight();
                service.torchOn = torchEnabled;
                service.splitTimeMs = splitTimeMs;
                service.showMapOverlay = mapEnabled;
                service.showSpeedOverlay = speedEnabled;
                service.showTimeOverlay = timeEnabled;
                service.showDateOverlay = dateEnabled;
                service.showTelemetryOverlay = telemetryEnabled;
                service.showCompassOverlay = compassEnabled;
                service.showAltitudeOverlay = altitudeEnabled;
                service.showTripOverlay = tripEnabled;
                service.showRecordingOverlay = recordingIndicatorEnabled;
                service.overlayLabel = label;
                service.closeVehicleWarning = closeVehicleWarningEnabled;
                service.lockCloseVehicle = lockOnCloseVehicleEnabled;
                service.capturePersonVehicle = capturePersonVehicleEnabled;
                // Overlay and detection are recomputed from the fields just assigned, so
                // isDetectionActive afterwards reflects the new switches.
                service.updateOverlay();
                service.updateDetection();
                if (!service.carModeActive) {
                    // If the start fails, the snapshot is restored and the failure toast shown.
                    if (!service.startCarMode(true)) {
                        service.restorePreferences(previousPrefs);
                        break apply;
                    }
                } else {
                    // Measured after updateDetection, so it compares the state before this click
                    // with the one just applied.
                    boolean detectionChanged = detectionWasActive != service.isDetectionActive();
                    // Car Mode is refreshed in place when nothing structural changed, while
                    // recording, or when there is no camera provider to rebuild with. The checks
                    // above have already refused structural changes during a recording.
                    if (!timeLapseChanged && !cameraChanged && !detectionChanged || service.isRecording()
                            || service.cameraProvider == null) {
                        service.refreshCarMode();
                        service.lastDetectionTime = 0L;
                        service.lastWarningTime = 0L;
                        Handler handler = service.handler;
                        if (handler != null) {
                            // The applied-settings task is posted only when the service has a
                            // handler.
                            handler.post(new CarModeSettingsAppliedTask(service));
                        }
                    } else {
                        // For a structural change while idle, prepareRebuild runs first; if
                        // rebuildCamera then reports failure, the snapshot is restored and Car
                        // Mode refreshed against it.
                        service.prepareRebuild();
                        if (!service.rebuildCamera("Car Mode driving settings updated", false)) {
                            service.restorePreferences(previousPrefs);
                            service.refreshCarMode();
                            break apply;
                        }
                    }
                }
                // When opened outside setup, success also hides the setup panel and its backdrop
                // if they exist.
                if (!this.fromSetup) {
                    View setupPanel = this.fragment.setupPanel;
                    if (setupPanel != null) {
                        setupPanel.setVisibility(View.GONE);
                    }
                    View setupBackdrop = this.fragment.setupBackdrop;
                    if (setupBackdrop != null) {
                        setupBackdrop.setVisibility(View.GONE);
                    }
                }
                // The buttons are refreshed before the dialog closes and the success toast shows.
                this.fragment.updateCarModeButton();
                this.fragment.updateDualCameraButton();
                this.dialog.dismiss();
                Toast.makeText(this.context, this.fromSetup ? "Car Mode settings applied" : "Car Mode ready · press Record", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown for every refusal or failure inside the block above.
            Toast.makeText(this.context, "Cannot apply camera selection; stop recording or check Dual availability", Toast.LENGTH_LONG).show();
        }
    }
}
