/*
 * Routes speech-recognition callbacks into the owner's CameraXService. In captions mode,
 * recognized and partial text become caption updates posted to the main handler; in voice-command
 * mode, a normalized phrase is mapped to a service command. Captions mode wins whenever
 * captionsEnabled is set. Voice commands are serialized through voiceCommandLock and the
 * voiceCommandRunning flag, which is cleared on each exit path once a command has claimed it, and
 * a repeat of the same phrase within 1200 ms is dropped. Recognizer errors are logged, and one
 * error code triggers a caption retry when only captions are active.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.CameraXService;

public final class SpeechEventListener implements StringEventListener {
    public final SpeechRecognizerHost owner;

    public SpeechEventListener(SpeechRecognizerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad(String message) {
        // While captioning, error 7 is logged as info instead of as an error; every other message
        // is logged as an error.
        if (this.owner.service.captionsEnabled && message.contains("Android speech error: 7")) {
            this.owner.service.logInfo("Caption recognizer: no speech matched");
        } else {
            this.owner.service.logError("Voice recognition: ".concat(message));
            // Error 11 posts a CaptionRetryTask to the speech handler only while captions are on
            // and voice commands are off.
            if (this.owner.service.captionsEnabled && !this.owner.service.voiceCommandsEnabled() && message.contains("Android speech error: 11")) {
                CameraXService cameraXService = this.owner.service;
                cameraXService.speechHandler.post(new CaptionRetryTask(cameraXService));
            }
        }
    }

    @Override
    public final void onError(String message) {
        // Partial ML Kit results are throttled to one caption per 280 ms of elapsedRealtime: with
        // the last caption at 1000, a result at 1200 is dropped, and one at 1300 is posted and
        // becomes the new mark.
        if (this.owner.service.captionsEnabled && message.startsWith("ML Kit partial: ")) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - this.owner.service.lastPartialCaptionTime >= 280) {
                this.owner.service.lastPartialCaptionTime = elapsedRealtime;
                CameraXService cameraXService = this.owner.service;
                // substring(16) strips the 16-character "ML Kit partial: " prefix.
                String caption = CameraXService.cleanCaptionText(message.substring(16));
                if (cameraXService.captionsEnabled && !caption.isEmpty()) {
                    // Partial captions post CaptionUpdateTask with false; onRename posts with
                    // true.
                    cameraXService.mainHandler.post(new CaptionUpdateTask(cameraXService, false, caption));
                }
            }
        }
        // Every message is logged, whether or not it became a caption.
        this.owner.service.logInfo(message);
    }

    @Override
    public final void onRename(String text, String fallback) {
        if (this.owner.service.captionsEnabled) {
            // Any caption result resets captionRetryAttempts to 0.
            this.owner.service.captionRetryAttempts = 0;
            // Null parts become empty strings before the join, so a null text with fallback "hi"
            // yields " hi", which is left to cleanCaptionText.
            String joined = (text == null ? "" : text.trim()) + " " + (fallback != null ? fallback.trim() : "");
            CameraXService cameraXService = this.owner.service;
            String caption = CameraXService.cleanCaptionText(joined);
            // Text that cleans to empty posts nothing.
            if (cameraXService.captionsEnabled && !caption.isEmpty()) {
                cameraXService.mainHandler.post(new CaptionUpdateTask(cameraXService, true, caption));
                return;
            }
            return;
        }
        if (this.owner.service.voiceCommandsEnabled()) {
            CameraXService cameraXService = this.owner.service;
            try {
                try {
                    // An empty normalized command is ignored before the lock is taken.
                    String command = CameraXService.normalizeVoiceCommand(text, fallback);
                    if (command.isEmpty()) {
                        return;
                    }
                    // A call arriving while another command runs is dropped without touching the
                    // flag, since that command owns it. The same command within 1200 ms of the
                    // last accepted one is dropped as a duplicate. Otherwise this call claims the
                    // flag and records the command and its time. With record accepted at 5000, a
                    // record at 5800 is ignored and one at 6300 is accepted.
                    synchronized (cameraXService.voiceCommandLock) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (cameraXService.voiceCommandRunning) {
                            cameraXService.logInfo("Voice command ignored, already running: ".concat(command));
                            return;
                        } else if (command.equals(cameraXService.lastVoiceCommand) && elapsedRealtime - cameraXService.lastVoiceCommandTime < 1200) {
                            cameraXService.logInfo("Voice command ignored, duplicate: ".concat(command));
                            synchronized (cameraXService.voiceCommandLock) {
                                cameraXService.voiceCommandRunning = false;
                            }
                            return;
                        } else {
                            cameraXService.voiceCommandRunning = true;
                            cameraXService.lastVoiceCommand = command;
                            cameraXService.lastVoiceCommandTime = elapsedRealtime;
                        }
                    }
                    cameraXService.logInfo("Voice command heard: ".concat(command));
                    // tryHandleVoiceCommand gets the first chance; only when it returns false are
                    // the phrase lists tried, in order, so a command matching several lists runs
                    // the earliest one.
                    if (cameraXService.tryHandleVoiceCommand(command)) {
                        cameraXService.acknowledgeVoiceCommand(command);
                    } else if (CameraXService.matchesAny(command, "stop", "stop recording", "pause", "pause recording", "finish", "finish recording", "end", "end recording", "off", "recording off", "video off", "cancel recording")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("StopRecording");
                    } else if (CameraXService.matchesAny(command, "preview", "show preview", "open preview", "start preview", "camera preview", "view camera", "show camera", "live view", "open camera view", "show view")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("Preview");
                    } else if (CameraXService.matchesAny(command, "record on motion", "record if motion", "record when motion", "video on motion", "video if motion", "video when motion", "record on people", "record if you see people", "record when you see people", "video if you see people", "video when you see people", "record people", "video people", "record on person", "video if you see person", "record if you see person", "record human", "video human")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        // Motion-triggered recording phrases set recordOnMotion before sending
                        // MotionDetect; the detection phrases in the next branch send MotionDetect
                        // without setting it.
                        cameraXService.recordOnMotion = true;
                        cameraXService.sendCommand("MotionDetect");
                    } else if (CameraXService.matchesAny(command, "motion detection", "start motion detection", "detect motion", "start detect motion", "detect people", "start detect people", "look for people", "watch people", "watch for people", "detect person", "start detect person", "human detection", "start human detection", "people detection", "start people detection")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("MotionDetect");
                    } else if (CameraXService.matchesAny(command, "record", "start record", "start recording", "begin record", "begin recording", "go record", "run record", "shoot video", "film", "start filming", "video", "start video", "record video", "camera on", "recording on")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        try {
                            // The limit comes from the listprefMaxtimeX preference. An unparsable
                            // value logs an error and becomes 0, and anything 0 or below falls
                            // back to 300000, so both "abc" and "-5" end as 300000.
                            cameraXService.maxRecordingTime = Long.parseLong(cameraXService.preferences.getString("listprefMaxtimeX", "0"));
                        } catch (Exception e) {
                            cameraXService.maxRecordingTime = 0;
                            cameraXService.logError("Failed reading listprefMaxtimeX: " + e);
                        }
                        if (cameraXService.maxRecordingTime <= 0) {
                            cameraXService.maxRecordingTime = 300000;
                        }
                        // The limit and its formatted text are logged before StartRecording is
                        // sent.
                        cameraXService.maxRecordingTimeText = CameraXService.formatDuration(cameraXService.maxRecordingTime);
                        cameraXService.logInfo("Voice record max timeout: " + cameraXService.maxRecordingTime + " text=" + cameraXService.maxRecordingTimeText);
                        cameraXService.sendCommand("StartRecording");
                    } else if (CameraXService.matchesAny(command, "capture", "capture image", "image", "take image", "photo", "take photo", "picture", "take picture", "snap", "snapshot", "shoot photo", "shoot picture")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("CaptureImage");
                    } else if (CameraXService.matchesAny(command, "close", "exit", "quit", "shutdown", "close camera", "exit camera", "stop service", "kill service")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("StopAndKill");
                    } else if (CameraXService.matchesAny(command, "zoom in", "closer", "come closer", "increase zoom", "zoom")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("ZoomIn");
                    } else if (CameraXService.matchesAny(command, "zoom out", "farther", "go back", "decrease zoom")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("ZoomOut");
                    } else if (CameraXService.matchesAny(command, "flip", "flip camera", "switch", "switch camera", "change", "change camera", "front camera", "back camera", "selfie camera", "rear camera")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("FlipCamera");
                    } else if (CameraXService.matchesAny(command, "flash", "toggle flash", "light", "toggle light", "torch", "toggle torch", "flash on", "flash off", "light on", "light off", "torch on", "torch off")) {
                        cameraXService.acknowledgeVoiceCommand(command);
                        cameraXService.sendCommand("FlipFlash");
                    } else {
                        // An unmatched command is only logged; the flag is still cleared below.
                        cameraXService.logInfo("Unknown voice command ignored: ".concat(command));
                    }
                    // Clearing the flag here and in both catch blocks keeps one finished or failed
                    // command from blocking every later one.
                    synchronized (cameraXService.voiceCommandLock) {
                        cameraXService.voiceCommandRunning = false;
                    }
                } catch (Exception e) {
                    // An Exception from any step is logged and not rethrown.
                    cameraXService.logError("Voice command error: " + e);
                    synchronized (cameraXService.voiceCommandLock) {
                        cameraXService.voiceCommandRunning = false;
                    }
                }
            } catch (Throwable t) {
                // Errors and other throwables that are not Exceptions skip the inner catch, so the
                // flag is cleared here before the rethrow.
                synchronized (cameraXService.voiceCommandLock) {
                    cameraXService.voiceCommandRunning = false;
                    throw t;
                }
            }
        }
    }
}
