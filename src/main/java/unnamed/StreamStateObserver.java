package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Reacts to stream info updates for an active video capture. Depending on how the state changed,
 * it resets the task, stops it, or restarts its listeners.
 */
public final class StreamStateObserver implements EventListener {
    public final VideoCaptureUseCase videoCapture;

    public StreamStateObserver(VideoCaptureUseCase videoCapture) {
        this.videoCapture = videoCapture;
    }

    @Override // unnamed.EventListener
    public final void onEvent(Object obj) {
        VideoStreamInfo videoStreamInfo = (VideoStreamInfo) obj;
        // A null update is not ignored. It goes to Preconditions2.fail.
        if (videoStreamInfo != null) {
            final int i = videoStreamInfo.state;
            final VideoCaptureUseCase videoCapture = this.videoCapture;
            // Updates that arrive while the capture is inactive are dropped, and streamInfo keeps
            // its old value.
            if (videoCapture.active) {
                Objects.toString(videoCapture.streamInfo);
                videoStreamInfo.toString();
                Logger7.log("VideoCapture");
                final VideoStreamInfo previousInfo = videoCapture.streamInfo;
                videoCapture.streamInfo = videoStreamInfo;
                final TaskFactory taskFactory = videoCapture.icon;
                Objects.requireNonNull(taskFactory);
                int previousState = previousInfo.state;
                Set ignoredStates = VideoStreamInfo.IGNORED_STATES;
                // Reset when both states are outside IGNORED_STATES and differ, or when a
                // recording stream loses its surface.
                if ((!ignoredStates.contains(previousState) && !ignoredStates.contains(i) && previousState != i)
                        || (videoCapture.isRecording && previousInfo.surface != null && videoStreamInfo.surface == null)) {
                    videoCapture.resetTask(taskFactory);
                    videoCapture.refresh();
                    return;
                }
                // the stream switched between active (state != -1) and inactive
                if (previousInfo.state != -1 ? i == -1 : i != -1) {
                    videoCapture.stopTask(taskFactory);
                    videoCapture.refresh();
                    return;
                }
                // A mode change alone stops the task and then calls onResume on every listener.
                if (previousInfo.mode != videoStreamInfo.mode) {
                    videoCapture.stopTask(taskFactory);
                    for (LifecycleListener2 listener : (HashSet<LifecycleListener2>) videoCapture.listeners) {
                        listener.onResume(videoCapture);
                    }
                }
            }
            return;
        }
        Preconditions2.fail("StreamInfo can't be null");
    }

    @Override // unnamed.EventListener
    public final void onError(Throwable th) {
        Logger7.error("VideoCapture", "Receive onError from StreamState observer", th);
    }
}
