/*
 * Runs one voice-assistant command on the main service: it normalizes the command name, logs it
 * with its parameters, and maps it to a service action or a recording call. Most commands only
 * dispatch a named action string. The recording commands also cancel the pending auto-stop
 * runnable or change the service's recording flags first. Unknown names are logged and ignored,
 * and any Throwable is caught and logged.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;

public final class GoogleHomeCommandTask implements Runnable {
    public final MainService service;
    public final String command;
    public final JSONObject params;

    public GoogleHomeCommandTask(MainService mainService, String command, JSONObject params) {
        this.service = mainService;
        this.command = command;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService service = this.service;
        Runnable runnable = service.autoStopRunnable;
        Handler handler = service.handler;
        String command = this.command;
        // A null command is dropped without logging.
        if (command == null) {
            return;
        }
        try {
            // Trimming and lowercasing lets " Record " match record.
            String commandName = command.trim().toLowerCase();
            StringBuilder sb = new StringBuilder("Google Home command: ");
            sb.append(commandName);
            sb.append(" params=");
            JSONObject params = this.params;
            // Missing params are logged as {}.
            sb.append(params != null ? params.toString() : "{}");
            service.log(sb.toString());
            // The switch goes by string hash, but each case still checks equals, so a different
            // string with a colliding hash falls through to the unknown-command log.
            switch (commandName.hashCode()) {
                case -2108779063:
                    if (commandName.equals("record_timed")) {
                        // A positive durationSeconds is required; a missing params object or key
                        // reads as 0 and is rejected with a warning.
                        int durationSeconds = params != null ? params.optInt("durationSeconds", 0) : 0;
                        if (durationSeconds <= 0) {
                            service.warn("Google Home record_timed: invalid duration");
                            return;
                        }
                        service.timedRecording = true;
                        // For example, durationSeconds 30 gives 30000 ms, which also schedules the
                        // stop timer before the StartRecording action is dispatched.
                        service.timedDurationMs = durationSeconds * 1000;
                        service.stopTimer = MainService.scheduleStop(service.timedDurationMs);
                        service.dispatchAction("StartRecording");
                        return;
                    }
                    break;
                case -1242572484:
                    if (commandName.equals("motion_detection")) {
                        service.dispatchAction("MotionDetect");
                        return;
                    }
                    break;
                case -934908847:
                    if (commandName.equals("record")) {
                        service.log("Google Home RECORD requested");
                        // Removing the auto-stop runnable keeps it from ending this recording, and
                        // clearing autoRecording marks the recording as manual.
                        handler.removeCallbacks(runnable);
                        if (service.autoRecording) {
                            service.log("WebRTCAutoRecord::promoted to MANUAL recording");
                        }
                        service.autoRecording = false;
                        service.startRecording();
                        return;
                    }
                    break;
                case -426842636:
                    if (commandName.equals("stop_recording")) {
                        service.log("Google Home STOP RECORD requested");
                        // Same cleanup as record, so a pending auto-stop cannot fire after the
                        // explicit stop.
                        handler.removeCallbacks(runnable);
                        service.autoRecording = false;
                        service.stopRecording();
                        return;
                    }
                    break;
                case -318184504:
                    if (commandName.equals("preview")) {
                        service.dispatchAction("Preview");
                        return;
                    }
                    break;
                case -191243465:
                    if (commandName.equals("flip_camera")) {
                        service.dispatchAction("FlipCamera");
                        return;
                    }
                    break;
                case -110012143:
                    if (commandName.equals("zoom_in")) {
                        service.dispatchAction("ZoomIn");
                        return;
                    }
                    break;
                case 94756344:
                    if (commandName.equals("close")) {
                        service.dispatchAction("StopAndKill");
                        return;
                    }
                    break;
                case 97513456:
                    if (commandName.equals("flash")) {
                        service.dispatchAction("FlipFlash");
                        return;
                    }
                    break;
                case 552585030:
                    if (commandName.equals("capture")) {
                        service.dispatchAction("CaptureImage");
                        return;
                    }
                    break;
                case 884596962:
                    if (commandName.equals("zoom_out")) {
                        service.dispatchAction("ZoomOut");
                        return;
                    }
                    break;
                case 905780136:
                    if (commandName.equals("record_on_motion")) {
                        // The flag is set before MotionDetect is dispatched, whereas plain
                        // motion_detection leaves it unchanged.
                        service.motionRecording = true;
                        service.dispatchAction("MotionDetect");
                        return;
                    }
                    break;
                case 1874327513:
                    if (commandName.equals("stop_motion_detection")) {
                        // Turns off recording on motion and returns the service to preview.
                        service.motionRecording = false;
                        service.dispatchAction("Preview");
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Only names that match no case reach this line.
            service.log("Unknown Google Home command ignored: " + commandName);
        } catch (Throwable th) {
            // Catching Throwable keeps a failing command from propagating out of run.
            ErrorLogger5.logError("Google Home command error: ", th, service);
        }
    }
}
