package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.CameraXService;

public final class SpeechEventListener implements StringEventListener {
    public final SpeechRecognizerHost owner;

    public SpeechEventListener(SpeechRecognizerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad(String str) {
        // With captions on, error 7 produces only an info line, since no speech was matched.
        if (this.owner.service.captionsEnabled && str.contains("Android speech error: 7")) {
            this.owner.service.logInfo("Caption recognizer: no speech matched");
        } else {
            this.owner.service.logError("Voice recognition: ".concat(str));
            // Error 11 during captions, with voice commands off, schedules a caption retry on the
            // speech handler.
            if (this.owner.service.captionsEnabled && !this.owner.service.voiceCommandsEnabled() && str.contains("Android speech error: 11")) {
                CameraXService cameraXService = this.owner.service;
                cameraXService.speechHandler.post(new CaptionRetryTask(cameraXService));
            }
        }
    }

    @Override
    public final void onError(String str) {
        // Only "ML Kit partial: " messages update the caption, but every message is still logged
        // below.
        if (this.owner.service.captionsEnabled && str.startsWith("ML Kit partial: ")) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Throttles partial captions to one per 280 ms of elapsed realtime, e.g. partials at
            // 0, 100 and 300 ms show only those at 0 and 300.
            if (elapsedRealtime - this.owner.service.lastPartialCaptionTime >= 280) {
                this.owner.service.lastPartialCaptionTime = elapsedRealtime;
                CameraXService cameraXService = this.owner.service;
                // 16 is the length of the "ML Kit partial: " prefix.
                String caption = CameraXService.cleanCaptionText(str.substring(16));
                // Text that is empty after cleaning is not posted; false marks a partial caption.
                if (cameraXService.captionsEnabled && !caption.isEmpty()) {
                    cameraXService.mainHandler.post(new CaptionUpdateTask(cameraXService, false, caption));
                }
            }
        }
        this.owner.service.logInfo(str);
    }

    @Override
    public final void onRename(String str, String str2) {
        // While captions are on, results become captions and voice commands are never processed.
        if (this.owner.service.captionsEnabled) {
            this.owner.service.captionRetryAttempts = 0;
            // Null parts become empty, e.g. "hello" and null give "hello " before cleaning.
            String str3 = (str == null ? "" : str.trim()) + " " + (str2 != null ? str2.trim() : "");
            CameraXService cameraXService = this.owner.service;
            String caption = CameraXService.cleanCaptionText(str3);
            if (cameraXService.captionsEnabled && !caption.isEmpty()) {
                // true marks a final caption.
                cameraXService.mainHandler.post(new CaptionUpdateTask(cameraXService, true, caption));
                return;
            }
            return;
        }
        if (this.owner.service.voiceCommandsEnabled()) {
            CameraXService cameraXService2 = this.owner.service;
            try {
                try {
                    String command = CameraXService.normalizeVoiceCommand(str, str2);
                    if (command.isEmpty()) {
                        return;
                    }
                    // The running flag and the last-command fields change only under
                    // voiceCommandLock.
                    synchronized (cameraXService2.voiceCommandLock) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (cameraXService2.voiceCommandRunning) {
                            cameraXService2.logInfo("Voice command ignored, already running: ".concat(command));
                            return;
                        } else if (command.equals(cameraXService2.lastVoiceCommand) && elapsedRealtime - cameraXService2.lastVoiceCommandTime < 1200) {
                            cameraXService2.logInfo("Voice command ignored, duplicate: ".concat(command));
                            synchronized (cameraXService2.voiceCommandLock) {
                                cameraXService2.voiceCommandRunning = false;
                            }
                            return;
                        } else {
                            cameraXService2.voiceCommandRunning = true;
                            cameraXService2.lastVoiceCommand = command;
                            cameraXService2.lastVoiceCommandTime = elapsedRealtime;
                        }
                    }
                    cameraXService2.logInfo("Voice command heard: ".concat(command));
                    // The checks run in order and the first match wins, so a phrase listed twice
                    // goes to the earlier handler.
                    if (cameraXService2.tryHandleVoiceCommand(command)) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                    } else if (CameraXService.matchesAny(command, "stop", "stop recording", "pause", "pause recording", "finish", "finish recording", "end", "end recording", "off", "recording off", "video off", "cancel recording")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("StopRecording");
                    } else if (CameraXService.matchesAny(command, "preview", "show preview", "open preview", "start preview", "camera preview", "view camera", "show camera", "live view", "open camera view", "show view")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("Preview");
                    } else if (CameraXService.matchesAny(command, "record on motion", "record if motion", "record when motion", "video on motion", "video if motion", "video when motion", "record on people", "record if you see people", "record when you see people", "video if you see people", "video when you see people", "record people", "video people", "record on person", "video if you see person", "record if you see person", "record human", "video human")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        // Only this list sets recordOnMotion; plain detection below leaves it
                        // unchanged.
                        cameraXService2.recordOnMotion = true;
                        cameraXService2.sendCommand("MotionDetect");
                    } else if (CameraXService.matchesAny(command, "motion detection", "start motion detection", "detect motion", "start detect motion", "detect people", "start detect people", "look for people", "watch people", "watch for people", "detect person", "start detect person", "human detection", "start human detection", "people detection", "start people detection")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("MotionDetect");
                    } else if (CameraXService.matchesAny(command, "record", "start record", "start recording", "begin record", "begin recording", "go record", "run record", "shoot video", "film", "start filming", "video", "start video", "record video", "camera on", "recording on")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        try {
                            // The stored setting is a string. Unparsable or non-positive values
                            // fall back to 300000.
                            cameraXService2.maxRecordingTime = Long.parseLong(cameraXService2.preferences.getString("listprefMaxtimeX", "0"));
                        } catch (Exception e) {
                            cameraXService2.maxRecordingTime = 0;
                            cameraXService2.logError("Failed reading listprefMaxtimeX: " + e);
                        }
                        if (cameraXService2.maxRecordingTime <= 0) {
                            cameraXService2.maxRecordingTime = 300000;
                        }
                        cameraXService2.maxRecordingTimeText = CameraXService.formatDuration(cameraXService2.maxRecordingTime);
                        cameraXService2.logInfo("Voice record max timeout: " + cameraXService2.maxRecordingTime + " text=" + cameraXService2.maxRecordingTimeText);
                        cameraXService2.sendCommand("StartRecording");
                    } else if (CameraXService.matchesAny(command, "capture", "capture image", "image", "take image", "photo", "take photo", "picture", "take picture", "snap", "snapshot", "shoot photo", "shoot picture")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("CaptureImage");
                    } else if (CameraXService.matchesAny(command, "close", "exit", "quit", "shutdown", "close camera", "exit camera", "stop service", "kill service")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("StopAndKill");
                    } else if (CameraXService.matchesAny(command, "zoom in", "closer", "come closer", "increase zoom", "zoom")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("ZoomIn");
                    } else if (CameraXService.matchesAny(command, "zoom out", "farther", "go back", "decrease zoom")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("ZoomOut");
                    } else if (CameraXService.matchesAny(command, "flip", "flip camera", "switch", "switch camera", "change", "change camera", "front camera", "back camera", "selfie camera", "rear camera")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("FlipCamera");
                    } else if (CameraXService.matchesAny(command, "flash", "toggle flash", "light", "toggle light", "torch", "toggle torch", "flash on", "flash off", "light on", "light off", "torch on", "torch off")) {
                        cameraXService2.acknowledgeVoiceCommand(command);
                        cameraXService2.sendCommand("FlipFlash");
                    } else {
                        cameraXService2.logInfo("Unknown voice command ignored: ".concat(command));
                    }
                    // The flag is cleared on every exit, including exceptions, so later commands
                    // are not blocked.
                    synchronized (cameraXService2.voiceCommandLock) {
                        cameraXService2.voiceCommandRunning = false;
                    }
                } catch (Exception e2) {
                    // Exceptions are logged and not rethrown.
                    cameraXService2.logError("Voice command error: " + e2);
                    synchronized (cameraXService2.voiceCommandLock) {
                        cameraXService2.voiceCommandRunning = false;
                    }
                }
            } catch (Throwable e3) {
                // Errors still clear the flag before being rethrown, and leaving the synchronized
                // block releases the lock.
                synchronized (cameraXService2.voiceCommandLock) {
                    cameraXService2.voiceCommandRunning = false;
                    throw e3;
                }
            }
        }
    }
}
