/*
 * Applies a new source state to a VideoRecorder. sourceState is overwritten on every run, but the
 * recorder reacts only when the value changed. State 4 requests a restart if a recording is in
 * progress. State 3 clears that request and then either marks the active surface for reset,
 * failing a recording that is not persistent, or cancels a pending surface request and resets
 * video. State 2 cancels the source timeout and notifies the encoder.
 */
package unnamed;

import java.util.concurrent.Future;

public final class RecorderStateRunnable implements Runnable {
    public final VideoRecorder recorder;
    public final int targetState;

    public RecorderStateRunnable(VideoRecorder recorder, int state) {

        this.recorder = recorder;
        this.targetState = state;
    }

    @Override
    public final void run() {
        VideoRecorder recorder = this.recorder;
        // The previous state must be read before the overwrite below, or the change check would
        // always see equal values.
        int state = recorder.sourceState;
        int targetState = this.targetState;
        recorder.sourceState = targetState;
        // Writing the same state again only logs; other target values such as 0, 1 or 5 also only
        // log.
        if (state != targetState) {
            CameraLog.debug("Recorder");
            if (targetState == 4) {
                if (recorder.inProgressRecording != null) {
                    recorder.restartPending = true;
                    return;
                }
                return;
            }
            if (targetState == 3) {
                recorder.restartPending = false;
                if (recorder.activeSurface != null) {
                    recorder.needsReset = true;
                    if (recorder.inProgressRecording != null && !recorder.isRecordingPersistent()) {
                        recorder.onRecordingError(recorder.inProgressRecording, 4, null);
                        return;
                    }
                    return;
                }
                PendingSurfaceRequest pendingRequest = recorder.pendingSurfaceRequest;
                if (pendingRequest != null) {
                    // The cancel happens at most once per request; the timeout future is cancelled
                    // without interrupting and then cleared.
                    if (!pendingRequest.cancelled) {
                        pendingRequest.cancelled = true;
                        Future future = pendingRequest.timeoutFuture;
                        if (future != null) {
                            future.cancel(false);
                            pendingRequest.timeoutFuture = null;
                        }
                    }
                    recorder.pendingSurfaceRequest = null;
                }
                recorder.resetVideo(false);
                return;
            }
            if (targetState == 2) {
                Future future2 = recorder.sourceTimeoutFuture;
                // The encoder is notified only when cancel returns true, that is, when the timeout
                // had neither run nor already been cancelled.
                if (future2 != null && future2.cancel(false)) {
                    VideoEncoder encoder = recorder.videoEncoder;
                    if (encoder != null) {
                        VideoRecorder.notifySourceStopped(encoder);
                    }
                }
            }
        } else {
            CameraLog.debug("Recorder");
        }
    }
}
