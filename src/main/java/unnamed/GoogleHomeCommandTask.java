package unnamed;

import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;

public final class GoogleHomeCommandTask implements Runnable {
    public final MainService service;
    public final String command;
    public final JSONObject params;

    public GoogleHomeCommandTask(MainService mainService, String str, JSONObject jSONObject) {
        this.service = mainService;
        this.command = str;
        this.params = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService service = this.service;
        Runnable runnable = service.autoStopRunnable;
        Handler handler = service.handler;
        MainService mainService = MainService.instance;
        String str2 = this.command;
        // A null command is ignored without logging.
        if (str2 == null) {
            return;
        }
        try {
            // Trimmed and lower-cased, so " RECORD " matches "record".
            String lowerCase = str2.trim().toLowerCase();
            StringBuilder sb = new StringBuilder("Google Home command: ");
            sb.append(lowerCase);
            sb.append(" params=");
            JSONObject jSONObject = this.params;
            sb.append(jSONObject != null ? jSONObject.toString() : "{}");
            service.log(sb.toString());
            // Switches on the hash, then checks equals to rule out collisions. Anything unmatched
            // falls through to the unknown-command log.
            switch (lowerCase.hashCode()) {
                case -2108779063:
                    if (lowerCase.equals("record_timed")) {
                        // Missing params or a missing duration give 0, which is rejected.
                        int optInt = jSONObject != null ? jSONObject.optInt("durationSeconds", 0) : 0;
                        if (optInt <= 0) {
                            service.warn("Google Home record_timed: invalid duration");
                            return;
                        }
                        service.timedRecording = true;
                        // Seconds to milliseconds, e.g. 30 becomes 30000.
                        service.timedDurationMs = optInt * 1000;
                        service.stopTimer = MainService.scheduleStop(service.timedDurationMs);
                        service.dispatchAction("StartRecording");
                        return;
                    }
                    break;
                case -1242572484:
                    if (lowerCase.equals("motion_detection")) {
                        service.dispatchAction("MotionDetect");
                        return;
                    }
                    break;
                case -934908847:
                    if (lowerCase.equals("record")) {
                        service.log("Google Home RECORD requested");
                        // Cancels any pending auto-stop and clears autoRecording, so a recording
                        // already running continues as manual.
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
                    if (lowerCase.equals("stop_recording")) {
                        service.log("Google Home STOP RECORD requested");
                        // Cancels the pending auto-stop too, so it cannot fire after a manual
                        // stop.
                        handler.removeCallbacks(runnable);
                        service.autoRecording = false;
                        service.stopRecording();
                        return;
                    }
                    break;
                case -318184504:
                    if (lowerCase.equals("preview")) {
                        service.dispatchAction("Preview");
                        return;
                    }
                    break;
                case -191243465:
                    if (lowerCase.equals("flip_camera")) {
                        service.dispatchAction("FlipCamera");
                        return;
                    }
                    break;
                case -110012143:
                    if (lowerCase.equals("zoom_in")) {
                        service.dispatchAction("ZoomIn");
                        return;
                    }
                    break;
                case 94756344:
                    if (lowerCase.equals("close")) {
                        service.dispatchAction("StopAndKill");
                        return;
                    }
                    break;
                case 97513456:
                    if (lowerCase.equals("flash")) {
                        service.dispatchAction("FlipFlash");
                        return;
                    }
                    break;
                case 552585030:
                    if (lowerCase.equals("capture")) {
                        service.dispatchAction("CaptureImage");
                        return;
                    }
                    break;
                case 884596962:
                    if (lowerCase.equals("zoom_out")) {
                        service.dispatchAction("ZoomOut");
                        return;
                    }
                    break;
                case 905780136:
                    if (lowerCase.equals("record_on_motion")) {
                        // Same action as motion_detection, but the flag is set first so motion
                        // also records.
                        service.motionRecording = true;
                        service.dispatchAction("MotionDetect");
                        return;
                    }
                    break;
                case 1874327513:
                    if (lowerCase.equals("stop_motion_detection")) {
                        // Clears the motion-recording flag and returns to preview.
                        service.motionRecording = false;
                        service.dispatchAction("Preview");
                        return;
                    }
                    break;
                default:
                    break;
            }
            service.log("Unknown Google Home command ignored: " + lowerCase);
        } catch (Throwable th) {
            // Every failure is logged here, so no exception leaves run().
            ErrorLogger5.logError("Google Home command error: ", th, service);
        }
    }
}
