/*
 * Polls a running recording once a second on a background handler while the service's
 * recordingState is 30 or 20. Battery is checked every 15 s. In state 30 it also reports elapsed
 * seconds, checks free storage every 2 s, publishes a remaining-time estimate at most every 10 s,
 * and checks output growth every 10 s. A stop reason sets the shared stop flag once and posts
 * SdWatchdogTask to the main handler. Otherwise run re-posts itself only while its handler is
 * still the service's watchdogHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background check of a running recording: elapsed time, battery, free storage and output growth.
 * Re-posts itself every second while its handler is still the service's watchdog handler.
 */
public final class RecordingWatchdog implements Runnable {
    public final MainService service;
    public final Handler handler;
    public final AtomicBoolean stopFlag;
    /**
     * Next elapsedRealtime times at which each check may run. The constructor staggers them from
     * nowMs, and the remaining-time check can only run inside a storage check.
     */
    public long nextBatteryCheckMs;
    public long nextStorageCheckMs;
    public long nextRemainingTimeMs;
    /**
     * Starts at -1 so the first tick in state 30 always posts an elapsed-time update.
     */
    public long lastReportedSeconds;
    public long nextHealthCheckMs;
    /**
     * Recorder, session and size from the previous health sample. A change in any of them restarts
     * the stall timer.
     */
    public MediaRecorder lastRecorder;
    public long lastSessionId;
    public long lastOutputSize;
    public long sizeSampleTimeMs;
    /**
     * Keeps the 60 s stall warning to one log per unchanged stretch.
     */
    public boolean stallWarned;

    public RecordingWatchdog(MainService service, long nowMs, Handler handler, AtomicBoolean stopFlag) {
        this.service = service;
        this.handler = handler;
        this.stopFlag = stopFlag;
        nextStorageCheckMs = nowMs + 2000L;
        lastReportedSeconds = -1L;
        nextBatteryCheckMs = nowMs + 15000L;
        nextRemainingTimeMs = nowMs + 1000L;
        nextHealthCheckMs = nowMs + 10000L;
        lastSessionId = -1L;
        lastOutputSize = -1L;
    }

    /**
     * Samples output size at most every 10 s. Example: size 5000 sampled at 10 s and still 5000 at
     * 20 through 70 s gives 70000 - 10000 = 60000 ms at 70 s, so the warning logs.
     */
    public void checkRecordingHealth(long nowMs) {
        if (nowMs < nextHealthCheckMs) return;
        nextHealthCheckMs = nowMs + 10000L;

        MediaRecorder activeRecorder = service.mediaRecorder;
        long activeSessionId = service.recordingSessionId;
        // A paused or transitional service clears the baseline, so timing restarts once recording
        // is steady.
        if (!service.isRecording()
                || service.paused
                || activeRecorder == null
                || activeSessionId <= 0L
                || service.isStopping
                || service.isRestarting.get()
                || service.isSwitching
                || service.isFinalizing.get()) {
            lastRecorder = null;
            lastOutputSize = -1L;
            return;
        }

        // Stays -1 when there is no descriptor and no file output, or when reading the size
        // throws.
        long currentSize = -1L;
        try {
            ParcelFileDescriptor descriptor = service.outputDescriptor;
            if (descriptor != null) {
                currentSize = descriptor.getStatSize();
            } else if (service.usesFileOutput && service.outputPath != null) {
                currentSize = new File(service.outputPath).length();
            }
        } catch (Exception ignored) {
        }

        // The recorder or session may have changed while the size was read, so the sample is
        // dropped instead of being compared across recordings.
        if (activeRecorder != service.mediaRecorder
                || activeSessionId != service.recordingSessionId
                || currentSize < 0L) {
            lastRecorder = null;
            lastOutputSize = -1L;
            return;
        }

        // Only an identical recorder, session and size reaches the stall test; anything else
        // becomes the new baseline.
        if (lastRecorder != activeRecorder
                || lastSessionId != activeSessionId
                || lastOutputSize != currentSize) {
            lastRecorder = activeRecorder;
            lastSessionId = activeSessionId;
            lastOutputSize = currentSize;
            sizeSampleTimeMs = nowMs;
            stallWarned = false;
            return;
        }

        if (!stallWarned && nowMs - sizeSampleTimeMs >= 60000L) {
            stallWarned = true;
            service.log("RECORDING_HEALTH: output size unchanged for 60s; bytes=" + currentSize
                    + " (not proof of encoder stall)");
        }
    }

    @Override
    public void run() {
        // Exits without re-posting, which ends this loop.
        if (!service.isCurrentWatchdog(handler) || stopFlag.get()) return;

        try {
            boolean isStorageMode = service.recordingState == 30;
            boolean isMemoryMode = service.recordingState == 20;

            // Stops the watchdog under watchdogLock, and only if it is still this handler's, so a
            // newer watchdog keeps running.
            if (!isStorageMode && !isMemoryMode) {
                synchronized (service.watchdogLock) {
                    if (service.watchdogHandler == handler) {
                        service.stopWatchdog();
                    }
                }
                service.recordingStartMs = -1L;
                service.mainHandler.post(new TrackerResetRunnable(service));
                return;
            }

            long nowMs = SystemClock.elapsedRealtime();

            if (isStorageMode) {
                checkRecordingHealth(nowMs);
                long startTime = service.recordingStartMs;
                // Sets the start time on the first tick if the service has none.
                if (startTime < 0L) {
                    startTime = nowMs;
                    service.recordingStartMs = nowMs;
                }

                // Whole seconds, clamped at 0. Example: 3200 ms and 3999 ms both give 3, so only
                // one update is posted.
                long elapsedSeconds = Math.max(0L, (nowMs - startTime) / 1000L);
                if (elapsedSeconds != lastReportedSeconds) {
                    lastReportedSeconds = elapsedSeconds;
                    service.mainHandler.post(new RemainingTimeUpdate(this, handler, startTime));
                }
            }

            String stopMessage = null;
            if (nowMs >= nextBatteryCheckMs) {
                nextBatteryCheckMs = nowMs + 15000L;
                if (RecordingLimits.isBatteryBelowLimit(service)) {
                    stopMessage = "Battery below configured safety limit";
                }
            }

            // Runs only when the battery gave no stop reason. A negative free-space value skips
            // both the reserve test and the estimate.
            if (isStorageMode && stopMessage == null && nowMs >= nextStorageCheckMs) {
                nextStorageCheckMs = nowMs + 2000L;
                long freeSpaceB = service.getFreeSpaceBytes();
                if (freeSpaceB >= 0L) {
                    if (PreferencesHelper.getPreferences(service.getApplicationContext()).getBoolean("bvr_feature_storage_guard", true)
                            && freeSpaceB < StorageReserve.getReserveBytes(service)) {
                        stopMessage = "Low storage - recording stopped safely";
                        service.log("RECORDING_STORAGE_STOP: free=" + freeSpaceB
                                + " reserve=" + StorageReserve.getReserveBytes(service)
                                + " output=" + service.outputPath);
                    }
                    // This also runs on the tick that just set the low-storage stop message.
                    if (PreferencesHelper.getPreferences(service.getApplicationContext()).getBoolean("bvr_feature_recording_time_remaining", true)
                            && nowMs >= nextRemainingTimeMs) {
                        nextRemainingTimeMs = nowMs + 10000L;
                        CameraQualityItem profile = service.qualityItem;
                        // A missing profile or negative bitrate gives 0.
                        long bitRate = profile == null ? 0L : Math.max(0L, profile.VideoBitRate);
                        long remainingSeconds = RecordingLimits.estimateRemainingSeconds(freeSpaceB, StorageReserve.getReserveBytes(service), bitRate, 128000L);
                        service.getSharedPreferences(PreferencesHelper.getPreferencesName(service), Context.MODE_PRIVATE)
                                .edit()
                                .putLong("bvr_remaining_recording_seconds_status", remainingSeconds)
                                .apply();
                        Intent remainingIntent = new Intent("com.selvitro.BVRUltimate.RECORDING_TIME_REMAINING");
                        remainingIntent.putExtra("seconds_remaining", remainingSeconds);
                        LocalBroadcastManager.getInstance(service).sendBroadcast(remainingIntent);
                    }
                }
            }

            if (stopMessage != null) {
                // compareAndSet lets only the first stop reason post a task. The return skips the
                // re-post.
                if (stopFlag.compareAndSet(false, true)) {
                    service.mainHandler.post(new SdWatchdogTask(this, handler, stopMessage));
                }
                return;
            }
        } catch (Exception e) {
            // Errors are logged, and control still falls through to the re-post below.
            ServiceErrorLog.log("SD watchdog background error: ", e, service);
        }

        // Checked under the same lock as the stop path, so no post follows a stop of this handler.
        synchronized (service.watchdogLock) {
            if (service.watchdogHandler == handler && !stopFlag.get()) {
                handler.postDelayed(this, 1000L);
            }
        }
    }

}
