/*
 * Carries out the screen-recorder handle actions on one ScreenRecordService, reading and changing
 * its recordingState, paused, recorder, overlay and recorderFab fields. State 30 counts as an
 * active recording: pause and delete act only then, and starting while in it stops instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.selvitro.recorderengine.ScreenRecordService;

public final class RecordingController {
    public final ScreenRecordService service;

    public RecordingController(ScreenRecordService service) {
        this.service = service;
    }

    public final void toggleRecordingPause() {
        ScreenRecordService service = this.service;
        boolean active = ScreenRecordService.isRunning;
        try {
            // Outside state 30 nothing changes apart from the "Not recording" status; a null
            // recorder also makes this a no-op.
            if (service.recordingState != 30) {
                service.notifyStatus("Not recording");
                return;
            }
            if (service.recorder != null) {
                boolean wasPaused = service.recorder.isPaused;
                ScreenCaptureEngine recorder = service.recorder;
                // Resuming clears paused and restores the running buttons without a status
                // message; pausing below sends "pause" and sets paused after the overlay update.
                if (wasPaused) {
                    recorder.resume();
                    service.paused = false;
                    RecordingServiceOverlay recordingServiceOverlay = service.overlay;
                    if (recordingServiceOverlay != null) {
                        // Called with (true, false) on resume, (true, true) on pause and (false,
                        // false) after a stop.
                        recordingServiceOverlay.updateButtons(true, false);
                        return;
                    }
                    return;
                }
                recorder.pause();
                RecordingServiceOverlay recordingServiceOverlay2 = service.overlay;
                if (recordingServiceOverlay2 != null) {
                    recordingServiceOverlay2.updateButtons(true, true);
                }
                service.notifyStatus("pause");
                service.paused = true;
            }
        } catch (Exception e) {
            // Any Exception from pause or resume is logged under the "ScreenRecordService" tag and
            // swallowed.
            Log.e("ScreenRecordService", e.toString());
        }
    }

    public final void startRecordingFlow() {
        ScreenRecordService service = this.service;
        boolean active = ScreenRecordService.isRunning;
        // Ignored unless the service can record, is not busy and its state is neither 170 nor 20;
        // the same call then either starts or, in state 30, stops.
        if (service.canRecord() && !service.busy && service.recordingState != 170 && service.recordingState != 20
                && (service.recordingState != 20 || SystemClock.elapsedRealtime() - service.stateChangedAt >= 5000)) {
            if (service.recordingState != 30) {
                SharedPreferences sharedPreferences = service.getSharedPreferences(PreferencesHelper.getPreferencesName(service), Context.MODE_PRIVATE);
                // With the picker skipped, the saved audio mode is used, "INTERNAL" when none is
                // stored; otherwise showAudioPicker is called instead of starting.
                if (sharedPreferences.getBoolean("screen_record_skip_audio_picker", false)) {
                    service.audioMode = AudioSourceType.fromString(sharedPreferences.getString("screen_record_audio_mode", "INTERNAL"));
                    service.startRecording();
                    return;
                }
                service.showAudioPicker();
                return;
            }
            // Stopping posts StopRequestTask, calls stopRecording, clears the pause flag, resets
            // the overlay and finally resets the recording state.
            service.post(new StopRequestTask(service));
            service.stopRecording();
            service.paused = false;
            RecordingServiceOverlay recordingServiceOverlay = service.overlay;
            if (recordingServiceOverlay != null) {
                recordingServiceOverlay.updateButtons(false, false);
                service.overlay.refresh();
            }
            service.resetRecordingState();
        }
    }

    /** Stops a running recording; when none runs, stops the service and its handles. */
    public final void stopRecordingFlow() {
        if (this.service.recordingState == 30) {
            // Routes through startRecordingFlow, which stops when the state is 30, so its
            // canRecord, busy and state checks apply to stopping too.
            startRecordingFlow();
            return;
        }
        this.service.stop();
    }

    /** Turns sound on or off for the next recording; the handles' mic icon is red while on. */
    public final void toggleMicrophone() {
        ScreenRecordService service = this.service;
        service.audioEnabled = !service.audioEnabled;
        ScreenRecorderFab fab = service.recorderFab;
        // The tint is skipped when the handles, the icon view or its drawable are missing; the
        // toast appears either way.
        if (fab != null && fab.micIconView != null && fab.micIconView.getDrawable() != null) {
            fab.micIconView.getDrawable().setTint(service.audioEnabled ? Color.RED : Color.WHITE);
        }
        service.showToast(service.audioEnabled ? "Microphone on" : "Microphone off");
    }

    /** Switches the camera bubble between the front and the rear camera. */
    public final void toggleCamera() {
        // A fresh ScreenRecordControl and SecondCameraToggle are built on each call and run at
        // once on the calling thread.
        new SecondCameraToggle(new ScreenRecordControl(this.service)).run();
    }

    /** Asks before the running recording is stopped and its file removed. */
    public final void confirmDeleteCurrentRecording() {
        ScreenRecordService service = this.service;
        if (service.recordingState != 30) {
            service.showToast("Not recording");
            return;
        }
        // The service context is wrapped in a light Material dialog theme so the dialog has a
        // theme to inflate with.
        Context context = new ContextThemeWrapper(service, android.R.style.Theme_Material_Light_Dialog);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Delete recording")
                .setMessage("Stop and delete the current recording?")
                .setPositiveButton("Delete", new DeleteRecordingListener(this))
                .setNegativeButton("Cancel", null)
                .create();
        // A service has no activity window, so the dialog takes an overlay window type.
        dialog.getWindow().setType(ScreenRecordService.overlayWindowType());
        ScreenRecorderFab fab = service.recorderFab;
        if (fab != null) {
            // The dialog is kept on the handles as confirmDialog, with a DismissListener holding
            // both, only when the handles exist.
            fab.confirmDialog = dialog;
            dialog.setOnDismissListener(new DismissListener(fab, dialog));
        }
        dialog.show();
    }

    /** The recording settings live in the app, which the record screen opens on this request. */
    public final void openRecordingSettings() {
        this.service.sendToReceiver("PopUpRequest", "open");
    }

    /** Offers the overlays that can be laid over the recording: text or an animation. */
    public final void openScreenshotDialog() {
        Context context = new ContextThemeWrapper(this.service, android.R.style.Theme_Material_Light_Dialog);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Add overlay")
                .setItems(new String[]{"Text", "Animation"}, new OverlayChoiceListener(this))
                .create();
        dialog.getWindow().setType(ScreenRecordService.overlayWindowType());
        dialog.show();
    }

    /** Drawing on: asks for pen colour and width. Drawing on already: removes the drawing. */
    public final void startDrawingOnScreen() {
        ScreenRecordService service = this.service;
        if (service.doodleView != null) {
            // Both the drawing view and overlayView are removed and nulled, so the next call opens
            // DoodleSettingsDialog again.
            service.removeWindow(service.doodleView);
            service.doodleView = null;
            service.removeWindow(service.overlayView);
            service.overlayView = null;
            return;
        }
        new DoodleSettingsDialog(this).run();
    }

    /** Opens both menus of the handles at once, or closes them when they are. */
    public final void toggleRecordingSidebar() {
        ScreenRecorderFab fab = this.service.recorderFab;
        if (fab == null) {
            return;
        }
        if (fab.menusVisible) {
            // The pending reattach is removed before running it directly, so it does not run a
            // second time from the queue.
            fab.mainHandler.removeCallbacks(fab.reattachRunnable);
            fab.reattachRunnable.run();
            return;
        }
        fab.menusVisible = true;
        // Removing before posting keeps at most one positionUpdater queued from this call.
        fab.mainHandler.removeCallbacks(fab.positionUpdater);
        fab.mainHandler.post(fab.positionUpdater);
    }
}
