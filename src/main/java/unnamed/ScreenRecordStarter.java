/*
 * Carries out a pending screen-recording start for a ScreenRecordService. First it checks that the
 * service still expects a start. Then it opens the output, gets the media projection, and builds
 * and configures a ScreenCaptureEngine. Next it holds a screen wake lock and starts capture, and
 * only then publishes the recording as active. Failures while opening the output, getting the
 * projection or reading the descriptor close the output and report through onStartFailed. Success
 * sets recordingState to 30, notifies the listener from the start intent, posts a start runnable
 * to the main handler and restarts the timer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selvitro.recorderengine.ScreenRecordService;

import java.io.FileDescriptor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ScreenRecordStarter implements Runnable {

    /** Service whose pending start request this runnable carries out. */
    public final ScreenRecordService owner;

    public ScreenRecordStarter(final ScreenRecordService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Start only for a pending request (state 20) while no engine exists yet
        if (owner.stopRequested
                || owner.isDestroyed
                || owner.recordingState != 20
                || owner.recorder != null) return;

        // Declared outside the try blocks so that every later failure path can close the same
        // descriptor.
        ParcelFileDescriptor outFileDescriptor = null;

        try {
            // Initialize the recorder output
            outFileDescriptor = owner.initRecorder();
            if (outFileDescriptor == null) {
                // No descriptor has been opened yet, so closeOutput gets null. Later failure paths
                // pass the opened descriptor instead.
                owner.closeOutput(null);
                owner.onStartFailed("initRecorder() returned null");
                return;
            }
        } catch (Throwable e) {
            owner.closeOutput(null);
            owner.onStartFailed(Log.getStackTraceString(e));
            return;
        }

        try {
            // initMediaProjection reports through owner.mediaProjection, so the field is checked
            // afterwards instead of a return value.
            owner.initMediaProjection();
            //No matter what happens we must have MediaProjection instance
            if (owner.mediaProjection == null) {
                owner.closeOutput(outFileDescriptor);
                owner.onStartFailed("MediaProjection is null");
                return;
            }
        } catch (Throwable e) {
            owner.closeOutput(outFileDescriptor);
            owner.onStartFailed(Log.getStackTraceString(e));
            return;
        }

        // The raw FileDescriptor goes to the engine. The ParcelFileDescriptor is kept, because
        // closing on failure goes through it.
        FileDescriptor outputFd = outFileDescriptor.getFileDescriptor();
        if (outputFd == null) {
            owner.closeOutput(outFileDescriptor);
            owner.onStartFailed("StrictAV: output FD is null");
            return;
        }

        // Mode 4 is used when audio is disabled
        int strictAudioMode = owner.audioMode;
        // Applied before the mic flag is worked out, so with audio disabled, mode 4 rather than
        // the stored audioMode decides the flag and the mode given to the engine.
        if (!owner.audioEnabled) strictAudioMode = 4;
        final boolean strictMicEnabled = AudioSourceType.usesMic(strictAudioMode);
        AudioSourceType.validate(strictAudioMode);

        // These are handed to RecorderCallback. This method later reads the flag to stop a
        // just-started recording. It uses the message, which starts as "Screen recording failed",
        // as the failure text when start leaves the engine stopped.
        final AtomicBoolean strictNativeErrorSeen = new AtomicBoolean(false);
        final AtomicReference<String> strictErrorAtomic = new AtomicReference<>("Screen recording failed");

        owner.recorder = new ScreenCaptureEngine(
                owner.getApplicationContext(),
                outputFd,
                owner.videoEncoder,
                owner.audioBitrate,
                owner.audioSamplingRate,
                new RecorderCallback(owner, outFileDescriptor, strictNativeErrorSeen, strictErrorAtomic));
        // Later checks compare against this local engine, because owner.recorder may be cleared or
        // replaced while starting.
        ScreenCaptureEngine strictEngine = owner.recorder;
        // Quality settings come from the shared preferences, falling back to the service defaults
        SharedPreferences strictRecordPrefs = owner.getSharedPreferences(
                PreferencesHelper.getPreferencesName(owner),
                Context.MODE_PRIVATE);
        // If no preference is stored, HEVC is preferred only when the service's videoEncoder is 5.
        strictEngine.preferHevc = strictRecordPrefs.getBoolean("screen_record_hevc", owner.videoEncoder == 5);
        int strictFps = strictRecordPrefs.getInt("screen_record_fps", owner.videoFrameRate);
        // The stored value is in Mbps. Without a stored value and with custom settings on, a
        // videoBitrate of 8000000 gives 8; otherwise the default is 0.
        int strictBitrateMbps = strictRecordPrefs.getInt("screen_record_bitrate", owner.customSettingsEnabled ? owner.videoBitrate / 1000000 : 0);
        if (strictEngine.state.get() == RecorderState.IDLE) {
            // A non-positive fps falls back to 30, and the result is clamped to 15..120. So 0
            // gives 30, 10 gives 15 and 240 gives 120. A negative bitrate override becomes 0.
            strictEngine.frameRate = Math.max(15, Math.min(120, strictFps > 0 ? strictFps : 30));
            strictEngine.bitrateOverrideMbps = Math.max(0, strictBitrateMbps);
        }
        // Each configuration step checks again that the engine is still IDLE. If it has left IDLE,
        // the audio mode and levels are left as the engine had them, and a warning is logged.
        if (strictEngine.state.get() != RecorderState.IDLE) {
            Log.w("StrictAV-V4.7", "Audio mode can only be selected before start()");
        } else {
            strictEngine.audioSourceMode = strictAudioMode;
            strictEngine.audioSourceModeSelected = true;
            strictEngine.micEnabled = AudioSourceType.usesMic(strictEngine.audioSourceMode);
        }

        int strictInternalVolume = owner.internalLevel;
        int strictMicVolume = owner.micLevel;
        if (strictEngine.state.get() != RecorderState.IDLE) {
            Log.w("StrictAV-V4.7", "Audio levels can only be selected before start()");
        } else {
            // Both volumes are clamped to 0..100; 130 becomes 100 and -5 becomes 0.
            strictEngine.internalAudioVolume = Math.max(0, Math.min(100, strictInternalVolume));
            strictEngine.micVolume = Math.max(0, Math.min(100, strictMicVolume));
        }

        try {
            WindowManager strictWm = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
            if (strictWm != null) {
                Display strictDisplay = strictWm.getDefaultDisplay();
                if (strictDisplay != null) strictDisplay.getRotation();
            }
        } catch (Throwable ignored) {}
        strictEngine.requestedWidth = owner.outputWidth;
        strictEngine.requestedHeight = owner.outputHeight;
        // The check and the replacement of screenWakeLock run under wakeLockSync. Other code that
        // locks the same object sees them as one step.
        synchronized (owner.wakeLockSync) {
            try {
                PowerManager.WakeLock strictWakeLock = owner.screenWakeLock;
                // A lock that is still held is reused. Otherwise the field is cleared first, so it
                // stays null if PowerManager is unavailable or acquire throws.
                if (strictWakeLock == null || !strictWakeLock.isHeld()) {
                    owner.screenWakeLock = null;
                    PowerManager strictPowerManager = (PowerManager) owner.getSystemService(Context.POWER_SERVICE);
                    if (strictPowerManager != null) {
                        // Keeps the screen on while recording
                        strictWakeLock = strictPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                                "ScreenRecordService:ActiveScreenRecording");
                        // Not reference counted, so a single release() frees the lock however many
                        // times it was acquired.
                        strictWakeLock.setReferenceCounted(false);
                        strictWakeLock.acquire();
                        owner.screenWakeLock = strictWakeLock;
                    } else {
                        ScreenRecordService.logEvent("SCREEN_AWAKE: PowerManager unavailable");
                    }
                }
            } catch (Throwable e) {
                // A failure to take the wake lock is only logged; the recording start goes on
                // without it.
                ScreenRecordService.logEvent("SCREEN_AWAKE: acquire failed. Check WAKE_LOCK permission: " + e);
            }
        }
        /*
         * Start StrictAV capture only after the engine has been configured.
         * A failed start is not published as recording.
         */
        try {
            strictEngine.start(owner.mediaProjection, owner.outputWidth, owner.outputHeight, owner.density, strictMicEnabled);
        } catch (Throwable e) {
            // When start throws, everything is undone: the start is aborted and the engine
            // dropped, the output is closed, a stop runnable is posted to the main handler, and
            // the stack trace is reported.
            owner.abortStart();
            owner.recorder = null;
            owner.closeOutput(outFileDescriptor);
            owner.mainHandler.post(new ServiceStopRunnable(owner));
            owner.onStartFailed(Log.getStackTraceString(e));
            return;
        }
        // start() can return without throwing and still leave the engine not RUNNING, or flagged
        // as failed. In that case recordingState is not changed.
        if (strictEngine.state.get() != RecorderState.RUNNING || strictEngine.failed.get()) {
            ScreenRecordService.logEvent("StrictAV failed to start; recording state NOT published");
            final RecorderState startedState = (RecorderState) strictEngine.state.get();
            // An engine that is still starting or running is shut down through stopRecording. An
            // engine that already stopped is cleaned up here only while it is still
            // owner.recorder, so an engine that replaced it is not torn down.
            if (startedState == RecorderState.STARTING || startedState == RecorderState.RUNNING) {
                owner.stopRecording();
            } else if (owner.recorder == strictEngine) {
                owner.recorder = null;
                owner.closeOutput(outFileDescriptor);
                owner.onStartFailed(strictErrorAtomic.get());
            }
            return;
        }

        // Engine is running: notify the listener passed with the start intent
        ResultReceiver screenRecordListener = null;
        // The listener comes from the start intent's "listener" extra. If the intent or the extra
        // is missing, the notification is skipped.
        if (owner.startIntent != null) screenRecordListener = owner.startIntent.getParcelableExtra("listener");
        if (screenRecordListener != null) {
            Bundle data = new Bundle();
            data.putInt("onStart", 111);
            screenRecordListener.send(Activity.RESULT_OK, data);
        }

        // recordingState becomes 30 before the stop check. A stop requested in the meantime, or a
        // native error seen during start, then ends the recording through stopRecording instead of
        // marking it active.
        owner.recordingState = 30;
        if (owner.stopRequested || strictNativeErrorSeen.get()) {
            owner.stopRecording();
            return;
        }
        owner.setRecordingActive(true);
        owner.onRecordingStarted();
        owner.paused = false;

        owner.mainHandler.post(new ServiceStartRunnable(owner));

        // Removing the pending callback before posting means this call leaves just one queued copy
        // of timerRunnable.
        owner.timerHandler.removeCallbacks(owner.timerRunnable);
        owner.timerHandler.post(owner.timerRunnable);
        owner.onStartCompleted();
    }
}
