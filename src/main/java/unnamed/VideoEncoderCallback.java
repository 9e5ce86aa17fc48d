/*
 * Handles the result of setting up a video encoder for a recorder. On failure it schedules a
 * RetrySetupTask after a fixed delay until the retry limit is reached, then moves the recorder to
 * ERROR and finalizes any pending recording with code 7. On success it installs the session's
 * encoder and surface on the recorder and attaches a callback to the session's release future.
 * Then, depending on the recorder's state read under its lock, it goes idle, starts the pending
 * recording, restarts the in-progress one or finalizes the pending one with an error. Starting and
 * finalizing run only after the lock is released.
 */
package unnamed;

import android.media.MediaFormat;
import android.view.Surface;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class VideoEncoderCallback implements ResultCallback {

    public final EncoderSetup setup;

    public final EncoderSession session;

    public final SetupFuture future;

    public VideoEncoderCallback(EncoderSetup setup, EncoderSession session, SetupFuture future) {
        this.setup = setup;
        this.session = session;
        this.future = future;
    }

    @Override
    public final void onFailure(Throwable th) {
        Logger7.warn("Recorder", "VideoEncoder Setup error: " + th, th);
        EncoderSetup setup = this.setup;
        int retryCount = setup.retryCount;
        // Example: with retryCount 2 and maxRetries 3 this failure raises the count to 3 and
        // retries; the next failure finds 3 < 3 false and takes the error path.
        if (retryCount < setup.maxRetries) {
            retryCount++;
            setup.retryCount = retryCount;
            SetupFuture future = this.future;
            Runnable retry = new RetrySetupTask(this, future);
            SerialExecutor executor = setup.recorder.executor;
            long delay = SessionOwner.retryDelayMs;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            ScheduledExecutorService scheduler = SchedulerProvider.scheduler();
            // The scheduler only fires the timer; the retry itself is handed to the recorder's
            // serial executor, not run on the scheduler's thread.
            Runnable task = () -> executor.execute(retry);
            // The scheduled future is stored on the setup as the record of the pending retry.
            setup.retryFuture = ((HandlerScheduler) scheduler).schedule(task, delay, timeUnit);
            return;
        }
        SessionOwner sessionOwner = setup.recorder;
        RecordingEntry pending;
        // The state is read and changed under the lock; finalizing the taken recording happens
        // after the lock is left.
        synchronized (sessionOwner.lock) {
            int ordinal = sessionOwner.state.ordinal();
            pending = null;
            // Ordinals 1 and 2 take and clear the pending recording, then fall through to the
            // ordinal 0 handling; 3 to 7 throw AssertionError, and any other ordinal changes
            // nothing.
            switch (ordinal) {
                case 1:
                case 2:
                    pending = sessionOwner.pendingRecording;
                    sessionOwner.pendingRecording = null;
                    // fall through
                case 0:
                    // Stream id -1 and ERROR are set for ordinals 0, 1 and 2.
                    sessionOwner.setStreamId(-1);
                    sessionOwner.setState(RecorderState.ERROR);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    throw new AssertionError("Encountered encoder setup error while in unexpected state " + sessionOwner.state + ": " + th);
                default:
                    break;
            }
        }
        if (pending != null) {
            // The taken recording is finalized with code 7 and the setup error as its cause.
            sessionOwner.finalizeRecording(pending, 7, th);
        }
    }

    @Override
    public final void onSuccess(Object encoder) {
        MediaEncoder mediaEncoder = (MediaEncoder) encoder;
        Objects.toString(mediaEncoder);
        Logger7.debug("Recorder");
        // A null encoder returns here, before configuring is cleared at the end.
        if (mediaEncoder == null) {
            return;
        }
        boolean z = this.setup.recorder.activeSession == this.session;
        RecordingEntry toStart = null;
        // The callback must belong to the recorder's active session, and no video encoder may be
        // installed yet; both checks pass null as the message.
        Preconditions7.checkState(null, z);
        Preconditions7.checkState(null, this.setup.recorder.videoEncoder == null);
        SessionOwner sessionOwner = this.setup.recorder;
        EncoderSession session = this.session;
        // The installed encoder is the session's own encoder field, not the object passed to
        // onSuccess.
        MediaEncoder sessionEncoder = session.encoder;
        sessionOwner.videoEncoder = sessionEncoder;
        // Publishes a snapshot of the encoder info through videoEncoderInfo.
        sessionOwner.videoEncoderInfo.setValue(((EncoderInfoSource) sessionEncoder.encoderInfo).snapshot());
        MediaFormat mediaFormat = sessionOwner.videoEncoder.format;
        // containsKey is checked first, so getInteger is only called when the key is present.
        if (mediaFormat.containsKey("bitrate")) {
            mediaFormat.getInteger("bitrate");
        }
        Surface surface;
        // Only a session in state 4 supplies its surface; in any other state null is both stored
        // and passed to setSurface.
        if (session.state != 4) {
            surface = null;
        } else {
            surface = session.surface;
        }
        sessionOwner.surface = surface;
        sessionOwner.setSurface(surface);
        // EncoderReleaseCallback is attached to the guarded release future and runs on the
        // recorder's executor.
        FutureUtils.addCallback(FutureUtils.guard(session.releaseFuture), new EncoderReleaseCallback(sessionOwner, session), sessionOwner.executor);
        SessionOwner sessionOwner2 = this.setup.recorder;
        RecordingEntry restored = null;
        // These locals record the chosen outcome inside the lock; the work they select runs after
        // it.
        RuntimeException error = null;
        int errorCode = 0;
        boolean resume = false;
        boolean start = false;
        synchronized (sessionOwner2.lock) {
            int state = sessionOwner2.state.ordinal();
            switch (state) {
                case 0:
                    // Ordinal 0 only moves to IDLING.
                    sessionOwner2.setState(RecorderState.IDLING);
                    break;
                case 1:
                case 2:
                    // resume is true only for ordinal 2; if a recording is already active, nothing
                    // more is done.
                    resume = state == 2;
                    if (sessionOwner2.activeRecording != null) {
                        break;
                    }
                    // With audioState 3 the pending recording is taken, the pending slot is
                    // cleared, and it is finalized later with code 4 and the shared pendingError;
                    // otherwise the pending recording is made active.
                    if (sessionOwner2.audioState == 3) {
                        restored = sessionOwner2.pendingRecording;
                        sessionOwner2.pendingRecording = null;
                        sessionOwner2.clearPending();
                        error = SessionOwner.pendingError;
                        errorCode = 4;
                    } else {
                        toStart = sessionOwner2.makePendingActive(sessionOwner2.state);
                    }
                    break;
                case 3:
                case 7:
                    throw new AssertionError("Incorrectly invoke onConfigured() in state " + sessionOwner2.state);
                case 4:
                case 5:
                    // Ordinals 4 and 5 require the active recording to be retained; resume is true
                    // for 5, which makes the encoder pause right after it starts.
                    resume = state == 5;
                    Preconditions7.checkState("Unexpectedly invoke onConfigured() when the active recording should not be retained",
                            sessionOwner2.shouldRetainActiveRecording());
                    start = true;
                    break;
                case 6:
                    throw new AssertionError("Unexpectedly invoke onConfigured() in a STOPPING state when it's not waiting for a new surface.");
                case 8:
                    Logger7.error("Recorder", "onConfigured() was invoked when the Recorder had encountered error");
                    break;
                default:
                    break;
            }
        }
        // The switch sets at most one of start, toStart and restored, so at most one branch runs.
        if (start) {
            sessionOwner2.startRecording(sessionOwner2.inProgressRecording, true);
            // One clock reading serves both start and the pause below, so both get the same
            // timestamp.
            long now = sessionOwner2.clock.now();
            sessionOwner2.videoEncoder.start(now);
            // A deferred start event is sent once, with the output options and current stats, and
            // then the flag is cleared.
            if (sessionOwner2.pendingStartEvent) {
                RecordingEntry recordingEntry = sessionOwner2.inProgressRecording;
                OutputSettings outputSettings = recordingEntry.outputOptions;
                RecordingStats stats = sessionOwner2.getStats();
                recordingEntry.update(new StartEvent(outputSettings, stats), true);
                sessionOwner2.pendingStartEvent = false;
            }
            if (resume) {
                sessionOwner2.videoEncoder.pause(now);
            }
        } else if (toStart != null) {
            sessionOwner2.startPending(toStart, resume);
        } else if (restored != null) {
            sessionOwner2.finalizeRecording(restored, errorCode, error);
        }
        // Cleared on every path past the null check, even when no branch ran; an AssertionError or
        // a failed check leaves before this line.
        sessionOwner2.configuring = false;
    }
}
