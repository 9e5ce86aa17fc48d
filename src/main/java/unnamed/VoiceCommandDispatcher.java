/*
 * Receives speech recognition callbacks for MainService. Errors and log lines go to its logging.
 * Each recognized phrase is normalized, filtered for concurrent and repeated commands, and matched
 * against fixed phrase lists that map to named service actions. Only one command runs at a time:
 * the running flag and the last-command fields live on the service and are guarded by its
 * voiceCommandLock, and this dispatcher releases the flag only when the same call claimed it.
 * Custom commands are tried before the built-in lists, and the lists are checked in order, so only
 * the first matching list acts.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.voicekotlin.VoiceCommandCallback;

public final class VoiceCommandDispatcher implements VoiceCommandCallback {
    public final VoiceCommandHolder holder;

    public VoiceCommandDispatcher(VoiceCommandHolder voiceCommandHolder) {
        this.holder = voiceCommandHolder;
    }

    @Override
    public final void onMlKitUnavailable() {
        // The fallback is only logged here; this method starts no other recognizer.
        MainService mainService = this.holder.service;
        mainService.logInfo("ML Kit unavailable. Android recognizer fallback requested.");
    }

    @Override
    public final void onVoiceCommand(String text, String rawText) {
        MainService mainService = this.holder.service;
        boolean claimed = false;
        try {
            // normalizeVoiceCommand takes both the recognized and the raw text. An empty result
            // means nothing usable was heard, and the call returns before claiming the running
            // flag.
            String heardCommand = MainService.normalizeVoiceCommand(text, rawText);
            if (heardCommand.isEmpty()) {
                return;
            }
            // The check and the claim happen under one lock, so two callbacks arriving together
            // cannot both start a command.
            synchronized (mainService.voiceCommandLock) {
                long now = SystemClock.elapsedRealtime();
                // While a command is running, a new phrase is dropped rather than queued.
                if (mainService.voiceCommandRunning) {
                    mainService.logInfo("Voice command ignored, already running: " + heardCommand);
                    return;
                }
                // The same command heard again within 1.2 seconds is treated as a duplicate
                if (heardCommand.equals(mainService.lastVoiceCommand) && now - mainService.lastVoiceCommandTime < 1200L) {
                    mainService.logInfo("Voice command ignored, duplicate: " + heardCommand);
                    return;
                }
                // Example: "record" at 10000 ms followed by "record" at 10800 ms is dropped (800 <
                // 1200). A third one at 11300 ms passes, because a dropped phrase leaves the
                // stored time at 10000.
                mainService.voiceCommandRunning = true;
                claimed = true;
                mainService.lastVoiceCommand = heardCommand;
                mainService.lastVoiceCommandTime = now;
            }
            mainService.logInfo("Voice command heard: " + heardCommand);
            // Reset before dispatch. If handleCustomVoiceCommand leaves it true, the generic
            // status and confirmation below are skipped.
            mainService.voiceCommandAnnounced = false;
            if (mainService.handleCustomVoiceCommand(heardCommand)) {
                if (!mainService.voiceCommandAnnounced) {
                    mainService.showStatus("command: " + heardCommand);
                    mainService.confirmVoiceCommand(heardCommand);
                }
            } else if (MainService.matchesAny(heardCommand, "stop", "stop recording", "pause", "pause recording", "finish",
                    "finish recording", "end", "end recording", "off", "recording off", "video off",
                    "cancel recording")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("StopRecording");
            } else if (MainService.matchesAny(heardCommand, "preview", "show preview", "open preview", "start preview",
                    "camera preview", "view camera", "show camera", "live view", "open camera view", "show view")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("Preview");
            } else if (MainService.matchesAny(heardCommand, "record on motion", "record if motion", "record when motion",
                    "video on motion", "video if motion", "video when motion", "record on people",
                    "record if you see people", "record when you see people", "video if you see people",
                    "video when you see people", "record people", "video people", "record on person",
                    "video if you see person", "record if you see person", "record human", "video human")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                // Only the phrases that name recording set recordOnMotion before MotionDetect; the
                // plain detection phrases in the next branch run MotionDetect without touching it.
                mainService.recordOnMotion = true;
                mainService.runAction("MotionDetect");
            } else if (MainService.matchesAny(heardCommand, "motion detection", "start motion detection", "detect motion",
                    "start detect motion", "detect people", "start detect people", "look for people",
                    "watch people", "watch for people", "detect person", "start detect person", "human detection",
                    "start human detection", "people detection", "start people detection")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("MotionDetect");
            } else if (MainService.matchesAny(heardCommand, "record", "start record", "start recording", "begin record",
                    "begin recording", "go record", "run record", "shoot video", "film", "start filming",
                    "video", "start video", "record video", "camera on", "recording on")) {
                // handleRecordingCommand can take over a recording phrase. When it returns true
                // nothing else here runs, though the finally block still releases the flag.
                if (mainService.handleRecordingCommand(heardCommand)) {
                    return;
                }
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                String displayedLengthLabel;
                // A disabled or non-positive limit is replaced by an enabled 5-minute limit
                // (300000 ms), so a recording started by voice always carries a length label. For
                // example, an enabled 120000 ms limit keeps the label that formatDuration gives
                // it.
                if (mainService.recordingLimitEnabled && mainService.recordingLimitMillis > 0) {
                    displayedLengthLabel = MainService.formatDuration(mainService.recordingLimitMillis);
                } else {
                    displayedLengthLabel = "5 minutes";
                    mainService.recordingLimitEnabled = true;
                    mainService.recordingLimitMillis = 300000;
                }
                mainService.recordingLengthLabel = displayedLengthLabel;
                mainService.runAction("StartRecording");
            } else if (MainService.matchesAny(heardCommand, "capture", "capture image", "image", "take image", "photo",
                    "take photo", "picture", "take picture", "snap", "snapshot", "shoot photo", "shoot picture")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("CaptureImage");
            } else if (MainService.matchesAny(heardCommand, "close", "exit", "quit", "shutdown", "close camera",
                    "exit camera", "stop service", "kill service")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("StopAndKill");
            } else if (MainService.matchesAny(heardCommand, "zoom in", "closer", "come closer", "increase zoom")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("ZoomIn");
            } else if (MainService.matchesAny(heardCommand, "zoom out", "farther", "go back", "decrease zoom")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("ZoomOut");
            } else if (MainService.matchesAny(heardCommand, "flip", "flip camera", "switch", "switch camera", "change",
                    "change camera", "front camera", "back camera", "selfie camera", "rear camera")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("FlipCamera");
            } else if (MainService.matchesAny(heardCommand, "flash", "toggle flash", "light", "toggle light", "torch",
                    "toggle torch", "flash on", "flash off", "light on", "light off", "torch on", "torch off")) {
                mainService.showStatus("command: " + heardCommand);
                mainService.confirmVoiceCommand(heardCommand);
                mainService.runAction("FlipFlash");
            } else {
                // Unmatched phrases are only logged, but they were already stored as the last
                // command, so repeating one within 1.2 seconds is still dropped as a duplicate.
                mainService.logInfo("Unknown voice command ignored: " + heardCommand);
            }
        } catch (Exception e) {
            // Exceptions from any handler are logged here instead of reaching the recognizer that
            // invoked this callback.
            mainService.logError("Voice command error: " + e);
        } finally {
            // Runs on every exit path, including the early returns above, so a running flag claimed
            // by this call is always cleared.
            if (claimed) {
                synchronized (mainService.voiceCommandLock) {
                    mainService.voiceCommandRunning = false;
                }
            }
        }
    }

    @Override
    public final void onVoiceError(String error) {
        // The prefix and the recognizer's error text are joined into one log message.
        this.holder.service.logError(PreferenceKeyBuilder.concat("Voice recognition: ", error));
    }

    @Override
    public final void onVoiceLog(String log) {
        this.holder.service.logInfo(log);
    }
}
