package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

public final class VoiceCommandListener implements StringEventListener {
    public final VoiceCommandHolder owner;

    public VoiceCommandListener(VoiceCommandHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad(String value) {
        MainService service = this.owner.service;
        String recognized = "Voice recognition: ".concat(value);
        MainService instance = MainService.instance;
        service.logError(recognized);
    }

    @Override
    public final void onError(String value) {
        MainService service = this.owner.service;
        MainService instance = MainService.instance;
        service.log(value);
    }

    /**
     * Runs a recognized phrase as a service action. Only one command runs at a time, and the same
     * phrase repeated too soon is dropped.
     */
    @Override
    public final void onRename(String value1, String value2) {
        String action;
        MainService service = this.owner.service;
        long now;
        try {
            action = MainService.extractCommand(value1, value2);
            if (action.isEmpty()) {
                return;
            }
            // The check and the claim happen under one lock, so two callbacks cannot both see the
            // flag clear and both run.
            synchronized(service.voiceCommandLock) {
                now = SystemClock.elapsedRealtime();
                if (service.voiceCommandRunning) {

                    service.log("Voice command ignored, already running: ".concat(action));
                    return;
                }
                // Ignore the same command repeated within 1.2 seconds
                if (action.equals(service.lastVoiceCommand) && now - service.lastVoiceCommandTime < 1200L) {
                    service.log("Voice command ignored, duplicate: ".concat(action));
                    return;
                }
                // The time is stored only for accepted commands. For example, "stop" accepted at
                // 1000 ms and heard again at 2100 ms is dropped (1100 < 1200). A third "stop" at
                // 2300 ms is accepted, because the dropped one did not move the window.
                service.voiceCommandRunning = true;
                service.lastVoiceCommand = action;
                service.lastVoiceCommandTime = now;
            }
            service.log("Voice command heard: ".concat(action));

            // Cleared first so a custom handler can set it to suppress the generic message below.
            service.voiceCommandAnnounced = false;
            // Custom handlers take precedence over every built-in phrase. Branches are tried in
            // order, and the first match wins.
            if (service.handleCustomVoiceCommand(action)) {
                if (!service.voiceCommandAnnounced) {
                    service.showMessage("command: ".concat(action));
                    service.notifyVoiceCommand(action);
                }
            }else if (MainService.matchesAny(action, "stop", "stop recording", "pause", "pause recording", "finish", "finish recording", "end", "end recording", "off", "recording off", "video off", "cancel recording")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                service.performAction("StopRecording");
            } else if (MainService.matchesAny(action, "preview", "show preview", "open preview", "start preview", "camera preview", "view camera", "show camera", "live view", "open camera view", "show view")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                service.performAction("Preview");
            } else if (MainService.matchesAny(action, "record on motion", "record if motion", "record when motion", "video on motion", "video if motion", "video when motion", "record on people", "record if you see people", "record when you see people", "video if you see people", "video when you see people", "record people", "video people", "record on person", "video if you see person", "record if you see person", "record human", "video human")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                // Unlike the plain detection branch below, this sets recordOnMotion before
                // starting detection.
                service.recordOnMotion = true;
                service.performAction("MotionDetect");
            } else if (MainService.matchesAny(action, "motion detection", "start motion detection", "detect motion", "start detect motion", "detect people", "start detect people", "look for people", "watch people", "watch for people", "detect person", "start detect person", "human detection", "start human detection", "people detection", "start people detection")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                service.performAction("MotionDetect");
            } else if (MainService.matchesAny(action, "record", "start record", "start recording", "begin record", "begin recording", "go record", "run record", "shoot video", "film", "start filming", "video", "start video", "record video", "camera on", "recording on")) {
                // When this returns true, the announcement and the default duration below are both
                // skipped.
                if (service.handleRecordCommand(action)) {
                    return;
                }

                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);
                int durationMs;
                String durationLabel;

                // A positive limit that is already on is kept. Otherwise the limit is switched on
                // at 300000 ms, which matches the "5 minutes" label, even if it was off before.
                if (service.recordDurationLimited && (durationMs = service.recordDurationMs) > 0) {
                    durationLabel = MainService.formatDuration(durationMs);
                } else {
                    service.recordDurationLimited = true;
                    service.recordDurationMs = 300000;
                    durationLabel = "5 minutes";
                }

                service.voiceDurationLabel = durationLabel;
                service.performAction("StartRecording");
            } else if (MainService.matchesAny(action, "capture", "capture image", "image", "take image", "photo", "take photo", "picture", "take picture", "snap", "snapshot", "shoot photo", "shoot picture")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                service.performAction("CaptureImage");
            } else if (MainService.matchesAny(action, "close", "exit", "quit", "shutdown", "close camera", "exit camera", "stop service", "kill service")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);

                service.performAction("StopAndKill");
            } else if (MainService.matchesAny(action, "zoom in", "closer", "come closer", "increase zoom")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);
                service.performAction("ZoomIn");
            } else if (MainService.matchesAny(action, "zoom out", "farther", "go back", "decrease zoom")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);
                service.performAction("ZoomOut");
            } else if (MainService.matchesAny(action, "flip", "flip camera", "switch", "switch camera", "change", "change camera", "front camera", "back camera", "selfie camera", "rear camera")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);
                service.performAction("FlipCamera");
            } else if (MainService.matchesAny(action, "flash", "toggle flash", "light", "toggle light", "torch", "toggle torch", "flash on", "flash off", "light on", "light off", "torch on", "torch off")) {
                service.showMessage("command: ".concat(action));
                service.notifyVoiceCommand(action);
                service.performAction("FlipFlash");
            } else {
                service.log("Unknown voice command ignored: ".concat(action));
            }
        } catch (Exception e) {
            service.logError("Voice command error: " + e);
        } finally {
            // Runs on every exit, including the early returns, so the running flag is always
            // cleared.
            synchronized(service.voiceCommandLock) {
                service.voiceCommandRunning = false;
            }
        }
    }
}
