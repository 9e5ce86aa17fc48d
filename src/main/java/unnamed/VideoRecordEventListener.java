/*
 * Handles CameraX recording events for CameraXService, chosen by event type. A start event resets
 * the progress counters and arms the watchdog, a status event goes to onRecordStatus, and a
 * finalize event closes the clip. On finalize, the handler takes the protection request and temp
 * GPX file, then either hands a usable clip (error 0, 2 or 9) to postProcessExecutor or indexes it
 * as failed. It then picks the next recorder state in order of priority: pending stop, car-mode
 * exit, deferred AI restart, AI frame recording, source inactive, then pause, fast restart, rebind
 * or idle. If any step throws, the catch indexes a finalize as failed, clears state and deletes
 * any detached GPX file.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;

public final class VideoRecordEventListener implements EventConsumer
{
    public final CameraXService service;

    public VideoRecordEventListener(CameraXService service)
    {
        this.service = service;
    }

    @Override
    public final void accept(Object o)
    {
        CameraXService service = this.service;
        RecordEvent event = (RecordEvent) o;
        // The GPX file detached below and not yet handed on or deleted, for the catch to delete.
        File detachedTempGpx = null;

        try
        {
            if (event instanceof RecordStartEvent)
            {
                // On a start event, the output is marked PREPARED with the current uri, temp path
                // and source before the byte, duration and progress counters are zeroed.
                service.markRecordingState(service.resolvedOutputUri, "PREPARED", service.tempOutputPath, service.outputSource);
                service.recordingStalled.set(false);
                service.recordingStartTime = SystemClock.elapsedRealtime();
                service.bytesRecorded = 0L;
                service.lastBytesRecorded = 0L;
                service.durationNanos = 0L;
                service.lastProgressTime = 0L;
                // The watchdog is removed before it is posted, so repeated start events leave only
                // one queued watchdog, which first runs 3 seconds after the start.
                service.watchdogHandler.removeCallbacks(service.watchdogRunnable);
                service.watchdogHandler.postDelayed(service.watchdogRunnable, 3000L);

                // State 20 set here is one of the states the finalize path later accepts for a
                // fast restart, and for resuming after a rebind.
                if (service.aiFrameRecordPending)
                {
                    service.recorderState = 20;
                    // The start time and the stop flag are written together under aiFrameLock, so
                    // a reader holding that lock sees them as a pair.
                    synchronized (service.aiFrameLock)
                    {
                        service.aiFrameRecordStartTime = SystemClock.elapsedRealtime();
                        service.aiFrameStopRequested = false;
                    }
                    service.mainHandler.removeCallbacks(service.aiFrameCheckRunnable);
                    service.mainHandler.postDelayed(service.aiFrameCheckRunnable, 500L);
                    service.refreshAiFrameState();
                    service.updateNotification();
                }

                // getAndSet consumes a pending emergency protect exactly once; its reason, or
                // EMERGENCY if the reason is empty, becomes protectReason, and protectRequested is
                // left for the finalize path.
                if (service.pendingEmergencyProtect.getAndSet(false))
                {
                    service.protectReason = TextUtils.isEmpty(service.pendingProtectReason) ? "EMERGENCY" : service.pendingProtectReason;
                    service.pendingProtectReason = "";
                    service.protectRequested.set(true);
                }
                return;
            }

            if (event instanceof RecordStatusEvent)
            {
                service.onRecordStatus(event);
                return;
            }

            // Events of any other type are ignored.
            if (!(event instanceof RecordingFinalizeEvent))
            {
                return;
            }

            RecordingFinalizeEvent finalize = (RecordingFinalizeEvent) event;
            service.handleFinalizeStart();
            byte error = finalize.error;
            // Captured here because the branches below reset aiFrameAutoRecording before this
            // value decides which tail branch runs.
            boolean wasAiFrameAutoRecording = service.aiFrameAutoRecording || service.aiFrameRecordPending;
            // Errors 0, 2 and 9 count as a usable clip everywhere in this method; error 4, for
            // example, does not, and takes the source-inactive path further down.
            boolean success = error == 0 || error == 9 || error == 2;

            service.onRecordingStopped(wasAiFrameAutoRecording, success);

            // A failure while tearing down time-lapse is only logged, so the rest of the finalize
            // still runs.
            if (service.timeLapseEnabled && service.timeLapse != null)
            {
                try
                {
                    if (service.timeLapse.rateController != null)
                    {
                        service.timeLapse.rateController.setForceRateLimit(false);
                        service.logDebug("TIME_LAPSE recording deactivated");
                    }

                    if (service.motionTrackingEnabled)
                    {
                        BvrLocationManager.getInstance().stopMotionTracking();
                    }
                }
                catch (Throwable endThrowable)
                {
                    service.logWarning("TIME_LAPSE deactivation failed: " + endThrowable);
                }
            }

            // The protection request is consumed here: its flag and reason are reset,
            // protectActive is cleared, and an empty reason becomes EVENT.
            final boolean requestedProtection = service.protectRequested.getAndSet(false);
            final String protectReason = TextUtils.isEmpty(service.protectReason) ? "EVENT" : service.protectReason;
            service.protectReason = "";
            service.protectActive.set(false);

            // The GPX file is detached from the service so that only this call owns it, and
            // detachedTempGpx lets the outer catch delete it if a later step throws before it is
            // handed on or deleted.
            final File finalizedTempGpxFile = service.tempGpxFile;
            service.tempGpxFile = null;
            detachedTempGpx = finalizedTempGpxFile;

            Uri finalUri = finalize.outputResults.outputUri;

            // A protected clip is logged as an event only when the recorder's uri is non-null and
            // non-empty and the error code is usable.
            if (requestedProtection
                    && service.eventRecorder != null
                    && finalUri != null
                    && !Uri.EMPTY.equals(finalUri)
                    && (error == 0 || error == 9 || error == 2))
            {
                service.eventRecorder.record(
                        "SOURCE_CLIP_FINALIZED",
                        1.0f,
                        "Protect requested: " + protectReason,
                        BvrLocationManager.getInstance().currentLocation,
                        finalUri.toString()
                );
            }

            // Logged at error level on every finalize, with the cause attached, whether or not the
            // clip succeeded.
            Log.e(
                    "BVRUltimateTAG:X:",
                    "CAMERAX_FINALIZE error="
                            + error
                            + " uri="
                            + finalUri
                            + " path="
                            + service.tempOutputPath
                            + " locationType="
                            + service.locationType,
                    finalize.cause
            );

            if (service.tempOutputPath != null)
            {
                File f = new File(service.tempOutputPath);
                Log.e("BVRUltimateTAG:X:", "CAMERAX_FILE exists=" + f.exists() + " bytes=" + f.length() + " writableDirectory=" + (f.getParentFile() != null && f.getParentFile().canWrite()));
            }

            // Read now because the tail branches clear deferredAiRestart before it is tested.
            final boolean deferredAiRestart = service.deferredAiRestart;

            service.logDebug("Record finalized: state=" + (int) service.recorderState + " error=" + error + " wasAiFrameAutoRecording=" + wasAiFrameAutoRecording + " deferredAiRestart=" + deferredAiRestart + " aiEnabled=" + service.aiEnabled);

            // The recording is marked ended before any restart path, since the fast restart below
            // proceeds only when activeRecording is null.
            service.activeRecording = null;
            service.recordingFinalized.set(true);
            service.finalizeCount++;
            service.pendingClipInfo = null;
            if (service.postFinalizeActionEnabled)
            {
                service.runPostFinalizeAction();
            }

            // Any stopSound value other than none posts PlaySoundRunnable to the main looper.
            if (!service.stopSound.equals("none"))
            {
                new Handler(service.getMainLooper()).post(new PlaySoundRunnable(service));
            }

            boolean canTransportClip = error == 0 || error == 2 || error == 9;

            // A failed clip that had protection requested posts PostFinalizeTask on the main
            // thread.
            if (!canTransportClip && requestedProtection)
            {
                new Handler(Looper.getMainLooper()).post(new PostFinalizeTask(service));
            }

            if (canTransportClip)
            {
                // Read before the try, which clears the state before handing the clip on.
                final Uri setupUri = service.resolvedOutputUri;
                final String setupPath = service.tempOutputPath;
                final String setupSource = service.outputSource;
                try
                {
                    Uri finalizedUri = finalize.outputResults.outputUri;
                    Uri preResolvedFinalUri = finalizedUri;
                    // A non-empty resolved output uri takes precedence over the uri the recorder
                    // reported.
                    if (service.resolvedOutputUri != null && !Uri.EMPTY.equals(service.resolvedOutputUri))
                    {
                        preResolvedFinalUri = service.resolvedOutputUri;
                    }

                    String tempPathSnapshot = service.tempOutputPath;
                    String sourcePath = service.outputSource;
                    // An empty output source falls back to fallbackOutputSource.
                    if (TextUtils.isEmpty(sourcePath))
                    {
                        sourcePath = service.fallbackOutputSource;
                    }

                    // Every value passed to PostProcessTask is read into a local before
                    // clearRecordingState runs, so the task receives the values from this
                    // recording.
                    byte locationSnapshot = service.locationType;
                    Uri pendingSnapshot = service.pendingOutputUri;
                    boolean isCarMode = service.carModeRecording;
                    boolean was_a_valid_trip_snapshot = service.validTrip;
                    boolean eventSnapshot = requestedProtection;
                    String eventReasonSnapshot = protectReason;

                    // Auto-deletion is scheduled only in car mode when car_mode_auto_delete_days
                    // is positive; a value of 0 or a missing setting turns it off.
                    boolean shouldScheduleAutoDeletion = service.carModeEnabled && service.prefs.getInt("car_mode_auto_delete_days", 0) > 0;

                    // Metadata is read from the detached GPX file when there is one, and otherwise
                    // from the temp output path.
                    String metadataPath = finalizedTempGpxFile != null ? finalizedTempGpxFile.getAbsolutePath() : tempPathSnapshot;
                    service.clearRecordingState();

                    CameraXService.postProcessExecutor.execute(
                            new PostProcessTask(
                                    service,
                                    preResolvedFinalUri,
                                    metadataPath,
                                    sourcePath,
                                    locationSnapshot,
                                    tempPathSnapshot,
                                    finalizedTempGpxFile,
                                    eventSnapshot,
                                    eventReasonSnapshot,
                                    pendingSnapshot,
                                    isCarMode,
                                    was_a_valid_trip_snapshot,
                                    shouldScheduleAutoDeletion
                            )
                    );
                    // The task now owns the GPX file, so the outer catch must not delete it.
                    detachedTempGpx = null;
                }
                catch (Exception setupException)
                {
                    service.logWarning("CameraX finalize setup failed; original retained: " + setupException);

                    // Uses the values read before the try, because clearRecordingState may already
                    // have run when the exception was thrown.
                    Uri indexUri = setupUri != null ? setupUri : finalize.outputResults.outputUri;
                    RecordingSafety.indexFailedRecording(
                            service,
                            indexUri,
                            setupPath,
                            setupSource,
                            "CameraX finalize setup exception: " + setupException
                    );
                    service.clearRecordingState();
                    if (finalizedTempGpxFile != null)
                    {
                        service.deleteTempGpxFile(finalizedTempGpxFile, "CameraX finalize setup exception: " + setupException);
                    }
                    detachedTempGpx = null;
                }
            }
            else
            {
                // Failed clip: the output is marked STOP_FAILED_RETAINED and indexed, nothing is
                // post-processed, and the state is cleared last.
                Uri indexUri = service.resolvedOutputUri != null ? service.resolvedOutputUri : finalize.outputResults.outputUri;
                service.markRecordingState(
                        indexUri,
                        "STOP_FAILED_RETAINED",
                        service.tempOutputPath,
                        service.outputSource
                );

                // When a temp path exists, the failure is indexed by that path and the uri is
                // passed as null; otherwise the resolved uri, or the recorder's uri, is used.
                Uri failedUri = service.tempOutputPath == null
                        ? (service.resolvedOutputUri != null ? service.resolvedOutputUri : finalize.outputResults.outputUri)
                        : null;
                RecordingSafety.indexFailedRecording(
                        service,
                        failedUri,
                        service.tempOutputPath,
                        service.outputSource,
                        "CameraX Finalize error=" + error
                );

                if (finalizedTempGpxFile != null)
                {
                    service.deleteTempGpxFile(finalizedTempGpxFile, "CameraX Finalize error=" + error);
                }
                detachedTempGpx = null;

                // Called before clearRecordingState, while tempOutputPath still holds the path.
                if (service.locationType == 1)
                {
                    service.keepLocalFile(service.tempOutputPath);
                }
                service.clearRecordingState();

                service.logWarning("CameraX recording not post processed because Finalize error=" + error);
            }

            service.refreshRecordingState();

            // A pending stop overrides every restart path: the car-mode exit and AI flags are
            // reset and the stop sequence continues instead.
            if (service.isStopInProgress())
            {
                service.carModeExitPending = false;
                service.mainHandler.removeCallbacks(service.carModeExitRunnable);
                service.mainHandler.removeCallbacks(service.carModeExitTimeoutRunnable);
                service.aiFrameAutoRecording = false;
                service.deferredAiRestart = false;
                service.logDebug("Finalize received during stop -> skip AI deferred restart -> skip notification/UI refresh");
                service.continuePendingStop("record finalize");
                return;
            }

            // A car-mode exit skips any AI restart, sets state 30 and leaves CarModeExitTask to
            // restore the regular camera.
            if (service.carModeExitPending)
            {
                service.mainHandler.removeCallbacks(service.carModeExitRunnable);
                service.mainHandler.removeCallbacks(service.carModeExitTimeoutRunnable);
                service.deferredAiRestart = false;
                service.aiFrameAutoRecording = false;
                service.recorderState = 30;
                service.logDebug("CAR_MODE_EXIT: clip finalized; restoring regular CameraX");
                service.mainHandler.post(new CarModeExitTask(service));
                service.updateNotification();
                return;
            }

            if (deferredAiRestart)
            {
                service.deferredAiRestart = false;
                service.aiFrameAutoRecording = false;

                // States 10 and 50 are kept as they are; any other state becomes 30 before the
                // camera is reconfigured.
                if (service.recorderState != 10 && service.recorderState != 50)
                {
                    service.recorderState = 30;
                }

                service.logDebug("AI_TOGGLE_DEFERRED_RESTART_NOW: aiEnabled=" + service.aiEnabled + " autoRecord=" + service.aiAutoRecord + " recordOnly=" + service.recordOnly + " state=" + (int) service.recorderState);

                service.updateNotification();
                service.reconfigureCamera("deferred AI frame configuration change", false);
                return;
            }

            if (wasAiFrameAutoRecording)
            {
                // AI frame-triggered recording keeps the preview/analysis pipeline running.
                service.aiFrameAutoRecording = false;
                service.recorderState = 30;
                service.logDebug("AI_FRAME_RECORD: finalized -> preview kept open -> AI detection continues");
                service.updateNotification();
                return;
            }

            service.aiFrameAutoRecording = false;

            // With preview on, error 4 leaves the recorder in state 25 waiting for a rebind, and
            // resumeAfterRebind records whether it was in state 20, 27 or 25 beforehand; without
            // preview it goes to 30.
            if (error == 4)
            {
                service.logDebug("Finalize: SOURCE_INACTIVE -> wait for preview/camera rebind");

                if (service.previewEnabled)
                {
                    service.resumeAfterRebind.set(service.recorderState == 20 || service.recorderState == 27 || service.recorderState == 25);
                    service.recorderState = 25;
                    service.rebindCamera();
                }
                else
                {
                    service.recorderState = 30;
                }

                service.updateNotification();
                return;
            }

            boolean shouldRestartRecording = error == 0 || error == 2 || error == 9;
            // State 55 with a pause requested becomes 50. Otherwise, error 9 or 2 with a positive
            // segmentLimit, state 27 or 20, and no block or stop restarts at once; error 0, for
            // example, skips the fast restart and falls through to a rebind or idle.
            if (service.recorderState == 55 && service.pauseRequested)
            {
                service.recorderState = 50;
            }
            else if (shouldRestartRecording && service.segmentLimit > 0
                    && (error == 9 || error == 2)
                    && (service.recorderState == 27 || service.recorderState == 20)
                    && !service.restartBlocked.get()
                    && !service.isStopInProgress())
            {
                // Restart recording immediately without stopping/rebinding the camera
                try
                {
                    service.logDebug("restartRecordingFast:");
                    // The stop and activeRecording checks are repeated just before
                    // restartRecordingFast is called.
                    if (service.isStopInProgress())
                    {
                        service.logDebug("restartRecordingFast skipped - stop in progress");
                    }
                    else if (service.recorderState == 20 || service.recorderState == 27 || service.recorderState == 25)
                    {
                        if (service.activeRecording != null)
                        {
                            service.logDebug("restart skipped - recording still active");
                        }
                        else
                        {
                            service.restartRecordingFast();
                        }
                    }
                }
                catch (Exception e)
                {
                    // A failed fast restart is only logged, and the recorder state is left as it
                    // was.
                    ServiceErrorLog.log("restartRecordingFast: ", e, service);
                }
            }
            else if (service.previewEnabled)
            {
                service.recorderState = 25;
                service.rebindCamera();
            }
            else if (service.recorderState != 10)
            {
                service.recorderState = 30;
            }

            // A stop that began while this handler ran is continued instead of refreshing the
            // notification.
            if (!service.isStopInProgress())
            {
                service.updateNotification();
            }
            else
            {
                service.logDebug("Finalize tail reached during stop -> skip updateNotification()");
                service.continuePendingStop("record finalize tail");
            }
        }
        catch (Exception e)
        {
            ServiceErrorLog.log("VideoRecordEvent callback failed: ", e, service);

            // Only a finalize gets cleanup here; a failed start or status event is just logged.
            if (event instanceof RecordingFinalizeEvent)
            {
                RecordingFinalizeEvent failedFinalize = (RecordingFinalizeEvent) event;
                Uri failedFinalUri = service.resolvedOutputUri;
                // An exception while reading the recorder's uri is ignored, and the resolved uri,
                // which may be null or empty, is kept.
                try
                {
                    if (failedFinalUri == null || Uri.EMPTY.equals(failedFinalUri))
                    {
                        failedFinalUri = failedFinalize.outputResults.outputUri;
                    }
                }
                catch (Exception ignored)
                {
                }

                String failedPath = service.tempOutputPath;
                // Keyed as in the failed-clip branch: a temp path is used when present, and the
                // uri is sent only when there is no path.
                RecordingSafety.indexFailedRecording(
                        service.getApplicationContext(),
                        failedPath != null ? null : failedFinalUri,
                        failedPath,
                        service.outputSource,
                        "CameraX Finalize callback crashed: " + e
                );

                service.activeRecording = null;
                service.recordingFinalized.set(true);
                service.clearRecordingState();

                // A GPX file still held by the service is deleted first; otherwise the one this
                // call detached but never handed on is deleted, and either way the service field
                // is cleared.
                File failedTempGpx = service.tempGpxFile != null ? service.tempGpxFile : detachedTempGpx;
                if (failedTempGpx != null)
                {
                    service.tempGpxFile = null;
                    service.deleteTempGpxFile(failedTempGpx, "CameraX Finalize callback exception");
                }

                service.refreshRecordingState();

                if (service.isStopInProgress())
                {
                    service.continuePendingStop("Finalize callback failed");
                }
            }
        }
    }
}
