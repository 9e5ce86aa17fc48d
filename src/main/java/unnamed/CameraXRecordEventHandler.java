/*
 * Routes recording events for the wrapped service. A start event resets stall tracking and arms
 * the watchdog. A status event goes to onRecordStatus. A finalize event closes out the clip: error
 * codes 0, 2 and 9 count as usable, and a usable clip goes with its temp file to a
 * CameraFinalizeTask on postProcessExecutor, while any other code is reported as a retained
 * original and its temp file is released. After that, one follow-up step is chosen in fixed
 * priority: finishing a stop, leaving car mode, a deferred AI restart, returning from an AI frame
 * recording, or a rebind, restart or idle state. All state is shared service fields, read and
 * written directly here, and a failing finalize still clears recording state and releases
 * resources.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;

/**
 * Holds only the service reference, so every piece of recording state this handler touches is a
 * field on that service.
 */
public final class CameraXRecordEventHandler implements EventConsumer {
    public final CameraXService service;

    public CameraXRecordEventHandler(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void accept(Object obj) {
        final CameraXService cameraXService = this.service;
        // The cast is outside the try block, so a non-RecordEvent argument throws
        // ClassCastException to the caller instead of reaching the error logging below.
        final RecordEvent event = (RecordEvent) obj;
        CameraXService current = CameraXService.instance;
        try {
            if (event instanceof RecordStartEvent) {
                cameraXService.logRecordingEvent("PREPARED", cameraXService.recordingUri, cameraXService.recordingPath, cameraXService.recordingName);
                // Clears the stall flag and zeroes the status baselines so the watchdog measures
                // this recording from scratch rather than from a previous one.
                cameraXService.stallDetected.set(false);
                cameraXService.recordStartElapsed = SystemClock.elapsedRealtime();
                cameraXService.statusCheckElapsed = 0L;
                cameraXService.statusCheckBytes = 0L;
                cameraXService.statusCheckDuration = 0L;
                cameraXService.statusStallElapsed = 0L;
                // Removing before posting keeps a single pending watchdog tick even if a start
                // event repeats; the first check runs 3000 ms after start.
                cameraXService.watchdogHandler.removeCallbacks(cameraXService.watchdogRunnable);
                cameraXService.watchdogHandler.postDelayed(cameraXService.watchdogRunnable, 3000L);
                // Only an AI frame recording that is starting moves to state 20 here; its start
                // time and stop flag are written under frameRecordLock, and the 500 ms tick is
                // likewise removed before reposting to avoid duplicates.
                if (cameraXService.aiFrameRecordStarting) {
                    cameraXService.recordState = 20;
                    synchronized (cameraXService.frameRecordLock) {
                        cameraXService.frameRecordStartElapsed = SystemClock.elapsedRealtime();
                        cameraXService.frameRecordStopRequested = false;
                    }
                    cameraXService.mainHandler.removeCallbacks(cameraXService.frameRecordTick);
                    cameraXService.mainHandler.postDelayed(cameraXService.frameRecordTick, 500L);
                    cameraXService.refreshRecordingUi();
                    cameraXService.updateNotification();
                }
                // getAndSet consumes the emergency request once; an empty pending label falls back
                // to "EMERGENCY", and incidentClipPending is what the finalize branch later reads.
                if (cameraXService.emergencyPending.getAndSet(false)) {
                    cameraXService.incidentLabel = TextUtils.isEmpty(cameraXService.pendingIncidentLabel) ? "EMERGENCY" : cameraXService.pendingIncidentLabel;
                    cameraXService.pendingIncidentLabel = "";
                    cameraXService.incidentClipPending.set(true);
                }
            } else if (event instanceof RecordStatusEvent) {
                cameraXService.onRecordStatus(event);
            } else if (event instanceof RecordFinalizeEvent) {
                final RecordFinalizeEvent finalizeEvent = (RecordFinalizeEvent) event;
                // wallMs is -1 when no start time was recorded; otherwise, with a start at 10000
                // ms and a finalize at 70500 ms elapsed, it logs 60500, and 60000000000 encoded
                // nanos log as encodedMs=60000.
                long wallMs = cameraXService.recordStartElapsed > 0 ? SystemClock.elapsedRealtime() - cameraXService.recordStartElapsed : -1L;
                cameraXService.logInfo("WEAR_TIMING_V3: FINALIZE wallMs=" + wallMs + " encodedMs=" + (event.stats.recordedDurationNanos / 1000000) + " bytes=" + event.stats.recordedBytes + " error=" + ((int) finalizeEvent.error) + " effectiveSpeed=" + cameraXService.effectiveSpeed + " timeLapse=" + cameraXService.timeLapseActive);
                cameraXService.onFinalizeReceived();
                byte error = finalizeEvent.error;
                // Captured before the follow-up branches below set aiFrameAutoRecording to false,
                // so the decision uses the value from when the clip ran.
                final boolean wasAiFrameAutoRecording = cameraXService.aiFrameAutoRecording || cameraXService.aiFrameRecordStarting;
                // error codes 0, 2 and 9 are treated as a usable clip
                cameraXService.notifyRecordingEnded(wasAiFrameAutoRecording, error == 0 || error == 9 || error == 2);
                // Time-lapse teardown has its own try, so a failure there only logs a warning and
                // the finalize continues.
                if (cameraXService.timeLapseActive && cameraXService.timeLapseSession != null) {
                    try {
                        if (cameraXService.timeLapseSession.encoder != null) {
                            cameraXService.timeLapseSession.encoder.setThrottleEnabled(false);
                            cameraXService.logInfo("TIME_LAPSE recording deactivated");
                        }
                        if (cameraXService.restoreSettingsAfterTimeLapse) {
                            AppSettings2.getInstance().restoreTimeLapseSettings();
                        }
                    } catch (Throwable throwable) {
                        cameraXService.logWarning("TIME_LAPSE deactivation failed: " + throwable);
                    }
                }
                // Consumes the incident flag and the label together; an empty label becomes
                // "EVENT", and clearing the field keeps it from carrying into the next clip.
                final boolean incidentClip = cameraXService.incidentClipPending.getAndSet(false);
                final String incidentLabel = TextUtils.isEmpty(cameraXService.incidentLabel) ? "EVENT" : cameraXService.incidentLabel;
                cameraXService.incidentLabel = "";
                // Ownership of the temp file moves to this call: the field is cleared here, and
                // from then on only the post-process task or a failure path releases it.
                final File tempFile = cameraXService.pendingTempFile;
                cameraXService.pendingTempFile = null;
                final Uri finalizeUri = finalizeEvent.outputResults.outputUri;
                // An incident is reported only for a usable error code and a non-null, non-EMPTY
                // output URI.
                if (incidentClip && cameraXService.incidentReporter != null && finalizeUri != null && !Uri.EMPTY.equals(finalizeUri)) {
                    if (error == 0 || error == 9 || error == 2) {
                        cameraXService.incidentReporter.report("SOURCE_CLIP_FINALIZED", 1.0f, "Incident: " + incidentLabel, AppSettings2.getInstance().deviceId, finalizeUri.toString());
                    }
                }
                // Passing the event's cause to Log.e attaches its stack trace when the finalize
                // carried one.
                Log.e("BVRUltimateTAG:X:", "CAMERAX_FINALIZE error=" + ((int) error) + " uri=" + finalizeUri + " path=" + cameraXService.recordingPath + " locationType=" + ((int) cameraXService.locationType), finalizeEvent.cause);
                // File diagnostics apply only when the recording has a filesystem path; URI-only
                // output skips them.
                if (cameraXService.recordingPath != null) {
                    File recordedFile = new File(cameraXService.recordingPath);
                    StringBuilder sb = new StringBuilder("CAMERAX_FILE exists=");
                    sb.append(recordedFile.exists());
                    sb.append(" bytes=");
                    sb.append(recordedFile.length());
                    sb.append(" writableDirectory=");
                    sb.append(recordedFile.getParentFile() != null && recordedFile.getParentFile().canWrite());
                    Log.e("BVRUltimateTAG:X:", sb.toString());
                }
                // Snapshot taken before any branch below clears deferredAiRestart.
                final boolean deferredAiRestart = cameraXService.deferredAiRestart;
                cameraXService.logInfo("Record finalized: state=" + ((int) cameraXService.recordState) + " error=" + ((int) error) + " wasAiFrameAutoRecording=" + wasAiFrameAutoRecording + " deferredAiRestart=" + deferredAiRestart + " aiEnabled=" + cameraXService.aiEnabled);
                // Clearing activeRecording and marking the recording finalized happens before the
                // follow-up steps, which check activeRecording before restarting.
                cameraXService.activeRecording = null;
                cameraXService.recordingFinalized.set(true);
                cameraXService.onRecordingClosed();
                boolean succeeded = error == 0 || error == 2 || error == 9;
                // A failed incident clip still gets PostFinalizeRunnable, posted to the main
                // looper.
                if (!succeeded && incidentClip) {
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new PostFinalizeRunnable(cameraXService));
                }
                if (succeeded) {
                    // These are copied before the try so the catch can still report the clip after
                    // clearRecordingState has wiped the fields.
                    final Uri setupUri = cameraXService.recordingUri;
                    final String setupPath = cameraXService.recordingPath;
                    final String setupName = cameraXService.recordingName;
                    try {
                        final Uri eventUri = finalizeEvent.outputResults.outputUri;
                        // The service's own recordingUri wins; the event's URI is used only when
                        // that field is null or Uri.EMPTY.
                        final Uri targetUri = (cameraXService.recordingUri == null || Uri.EMPTY.equals(cameraXService.recordingUri)) ? eventUri : cameraXService.recordingUri;
                        final String path = cameraXService.recordingPath;
                        final String name = TextUtils.isEmpty(cameraXService.recordingName) ? cameraXService.defaultRecordingName : cameraXService.recordingName;
                        final byte locationType = cameraXService.locationType;
                        final Uri folderUri = cameraXService.targetFolderUri;
                        final boolean writeToTempFile = cameraXService.writeToTempFile;
                        final boolean separateAudioTrack = cameraXService.separateAudioTrack;
                        // Auto-delete is on only in car mode with a positive day count; the
                        // default of 0 leaves it off.
                        final boolean autoDelete = cameraXService.carModeActive && cameraXService.preferences.getInt("car_mode_auto_delete_days", 0) > 0;
                        // Post-processing reads from the temp file when one exists, otherwise from
                        // the final recording path.
                        final String sourcePath = tempFile != null ? tempFile.getAbsolutePath() : path;
                        // Recording state is cleared before the task is queued, so the task
                        // depends only on the values passed to its constructor.
                        cameraXService.clearRecordingState();
                        CameraXService.postProcessExecutor.execute(new CameraFinalizeTask(cameraXService, targetUri, sourcePath, name, locationType, path, tempFile, folderUri, writeToTempFile, separateAudioTrack, autoDelete));
                    } catch (Exception e) {
                        cameraXService.logWarning("CameraX finalize setup failed; original retained: " + e);
                        Uri recordingUri = setupUri;
                        MediaFileValidator.reportRetainedOriginal(cameraXService, recordingUri != null ? recordingUri : finalizeUri, setupPath, setupName, "CameraX finalize setup exception: " + e);
                        cameraXService.clearRecordingState();
                        if (tempFile != null) {
                            cameraXService.releaseTempFile(tempFile, "CameraX finalize setup exception: " + e);
                        }
                    }
                } else {
                    // Error path: the clip is reported as retained without post-processing, and
                    // its temp file is released with the error code as the reason.
                    Uri recordingUri = cameraXService.recordingUri;
                    cameraXService.logRecordingEvent("STOP_FAILED_RETAINED", recordingUri == null ? finalizeUri : recordingUri, cameraXService.recordingPath, cameraXService.recordingName);
                    // When a path exists, the URI argument is null, so the report names the clip
                    // by path; otherwise it uses recordingUri, or the event's URI if that is null.
                    MediaFileValidator.reportRetainedOriginal(cameraXService, cameraXService.recordingPath != null ? null : cameraXService.recordingUri == null ? finalizeUri : cameraXService.recordingUri, cameraXService.recordingPath, cameraXService.recordingName, "CameraX Finalize error=" + ((int) error));
                    if (tempFile != null) {
                        cameraXService.releaseTempFile(tempFile, "CameraX Finalize error=" + ((int) error));
                    }
                    // For locationType 1 the recorded path is still published; this must run
                    // before clearRecordingState, which the next step calls.
                    if (cameraXService.locationType == 1) {
                        cameraXService.publishRecordedFile(cameraXService.recordingPath);
                    }
                    cameraXService.clearRecordingState();
                    cameraXService.logWarning("CameraX recording not post processed because Finalize error=" + ((int) error));
                }
                // Resources are released on both the success and the error path before a follow-up
                // step is chosen.
                cameraXService.releaseRecordingResources();
                // Only the first matching branch runs: an active stop outranks a car mode exit,
                // which outranks a deferred AI restart, and so on.
                if (cameraXService.isStopInProgress()) {
                    cameraXService.carModeExitPending = false;
                    cameraXService.mainHandler.removeCallbacks(cameraXService.carModeExitTimeout);
                    cameraXService.mainHandler.removeCallbacks(cameraXService.carModeExitFallback);
                    cameraXService.aiFrameAutoRecording = false;
                    cameraXService.deferredAiRestart = false;
                    cameraXService.logInfo("Finalize received during stop -> skip AI deferred restart -> skip notification/UI refresh");
                    cameraXService.finishStop("record finalize");
                } else if (cameraXService.carModeExitPending) {
                    cameraXService.mainHandler.removeCallbacks(cameraXService.carModeExitTimeout);
                    cameraXService.mainHandler.removeCallbacks(cameraXService.carModeExitFallback);
                    cameraXService.deferredAiRestart = false;
                    cameraXService.aiFrameAutoRecording = false;
                    cameraXService.recordState = 30;
                    cameraXService.logInfo("CAR_MODE_EXIT: clip finalized; restoring regular CameraX");
                    cameraXService.mainHandler.post(new CarModeExitRunnable(cameraXService));
                    cameraXService.updateNotification();
                } else if (deferredAiRestart) {
                    cameraXService.deferredAiRestart = false;
                    cameraXService.aiFrameAutoRecording = false;
                    // States 10 and 50 are kept as they are; any other state becomes 30 before the
                    // camera restarts with the new AI configuration.
                    if (cameraXService.recordState != 10 && cameraXService.recordState != 50) {
                        cameraXService.recordState = 30;
                    }
                    cameraXService.logInfo("AI_TOGGLE_DEFERRED_RESTART_NOW: aiEnabled=" + cameraXService.aiEnabled + " autoRecord=" + cameraXService.aiAutoRecord + " recordOnly=" + cameraXService.aiRecordOnly + " state=" + ((int) cameraXService.recordState));
                    cameraXService.updateNotification();
                    cameraXService.restartCamera("deferred AI frame configuration change", false);
                } else if (wasAiFrameAutoRecording) {
                    cameraXService.aiFrameAutoRecording = false;
                    cameraXService.recordState = 30;
                    cameraXService.logInfo("AI_FRAME_RECORD: finalized -> preview kept open -> AI detection continues");
                    cameraXService.updateNotification();
                } else {
                    cameraXService.aiFrameAutoRecording = false;
                    // Error 4, which the log calls SOURCE_INACTIVE, waits for a rebind;
                    // resumeAfterRebind records whether state was 20, 27 or 25 before it is forced
                    // to 25.
                    if (error == 4) {
                        cameraXService.logInfo("Finalize: SOURCE_INACTIVE -> wait for preview/camera rebind");
                        if (cameraXService.previewBound) {
                            cameraXService.resumeAfterRebind.set(cameraXService.recordState == 20 || cameraXService.recordState == 27 || cameraXService.recordState == 25);
                            cameraXService.recordState = 25;
                            cameraXService.rebindCamera();
                        } else {
                            cameraXService.recordState = 30;
                        }
                        cameraXService.updateNotification();
                    } else {
                        boolean usableClip = error == 0 || error == 2 || error == 9;
                        // State 55 with stopAfterFinalize set settles at 50 and skips any restart.
                        if (cameraXService.recordState == 55 && cameraXService.stopAfterFinalize) {
                            cameraXService.recordState = 50;
                        } else if (usableClip && cameraXService.segmentLength > 0 && (error == 9 || error == 2) && ((cameraXService.recordState == 27 || cameraXService.recordState == 20) && !cameraXService.restartBlocked.get() && !cameraXService.isStopInProgress())) {
                            try {
                                cameraXService.logInfo("restartRecordingFast:");
                                if (cameraXService.isStopInProgress()) {
                                    cameraXService.logInfo("restartRecordingFast skipped - stop in progress");
                                } else if (cameraXService.recordState == 20 || cameraXService.recordState == 27 || cameraXService.recordState == 25) {
                                    // activeRecording was set to null earlier in this call, so
                                    // restartRecording runs unless a call made since then assigned
                                    // a new recording.
                                    if (cameraXService.activeRecording != null) {
                                        cameraXService.logInfo("restart skipped - recording still active");
                                    } else {
                                        cameraXService.restartRecording();
                                    }
                                }
                            } catch (Exception e) {
                                // Restart failures are logged here and do not reach the outer
                                // catch, so the notification update below still runs.
                                CameraErrorLogger.log("restartRecordingFast: ", e, cameraXService);
                            }
                        } else if (cameraXService.previewBound) {
                            cameraXService.recordState = 25;
                            cameraXService.rebindCamera();
                        } else if (cameraXService.recordState != 10) {
                            cameraXService.recordState = 30;
                        }
                        // A stop that began during this finalize is finished here instead of
                        // refreshing the notification.
                        if (!cameraXService.isStopInProgress()) {
                            cameraXService.updateNotification();
                        } else {
                            cameraXService.logInfo("Finalize tail reached during stop -> skip updateNotification()");
                            cameraXService.finishStop("record finalize tail");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures in start or status handling are only logged; a failing finalize also
            // repeats the cleanup below so the service does not stay in a recording state.
            CameraErrorLogger.log("VideoRecordEvent callback failed: ", e, cameraXService);
            if (event instanceof RecordFinalizeEvent) {
                Uri crashUri = cameraXService.recordingUri;
                try {
                    // The event URI lookup has its own try, so if it throws, the report still goes
                    // out with recordingUri.
                    Uri eventUri = ((RecordFinalizeEvent) event).outputResults.outputUri;
                    if (crashUri == null || Uri.EMPTY.equals(crashUri)) {
                        crashUri = eventUri;
                    }
                } catch (Exception unused) {
                }
                Context applicationContext = cameraXService.getApplicationContext();
                String crashPath = cameraXService.recordingPath;
                MediaFileValidator.reportRetainedOriginal(applicationContext, crashPath != null ? null : crashUri, crashPath, cameraXService.recordingName, "CameraX Finalize callback crashed: " + e);
                cameraXService.activeRecording = null;
                cameraXService.recordingFinalized.set(true);
                cameraXService.clearRecordingState();
                // The temp file is released here only if the field still holds it, which means the
                // failure came before the handoff cleared it.
                File pendingFile = cameraXService.pendingTempFile;
                if (pendingFile != null) {
                    cameraXService.pendingTempFile = null;
                    cameraXService.releaseTempFile(pendingFile, "CameraX Finalize callback exception");
                }
                cameraXService.releaseRecordingResources();
                // A stop waiting on this finalize is still completed, even though the callback
                // failed.
                if (cameraXService.isStopInProgress()) {
                    cameraXService.finishStop("Finalize callback failed");
                }
            }
        }
    }
}
