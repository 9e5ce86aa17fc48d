package unnamed;

import android.util.Log;

import java.util.Objects;

/**
 * Listener for camera state events.
 */
public final class CameraStateHandler implements CameraEventListener {

    /**
     * The state instance.
     */
    public final CameraLease state;
    /**
     * The camera generation this listener belongs to.
     */
    public final long generation;
    /**
     * The start generation.
     */
    public final long startGeneration;
    /**
     * The camera.
     */
    public final CameraHandle camera;
    /**
     * Whether camera started notifications wait for a ready event.
     */
    public final boolean requireReady;
    /**
     * One-element array used as a mutable per-listener readiness flag.
     */
    public final boolean[] readyFlag;

    /**
     * @param state           The state instance.
     * @param generation      The camera generation.
     * @param startGeneration The start generation.
     * @param camera          The camera.
     * @param requireReady    Whether the listener uses the ready state.
     * @param readyFlag       The ready state.
     */
    public CameraStateHandler(CameraLease state, long generation, long startGeneration, CameraHandle camera, boolean requireReady, boolean[] readyFlag) {
        this.state = state;
        this.generation = generation;
        this.startGeneration = startGeneration;
        this.camera = camera;
        this.requireReady = requireReady;
        this.readyFlag = readyFlag;
    }

    /**
     * Receives camera event callbacks for this listener.
     *
     * @param event Camera event info.
     */
    @Override
    public void onCameraEvent(Object event) {
        // An event that is not a CameraEventInfo throws ClassCastException here.
        CameraEventInfo info = (CameraEventInfo) event;
        // Ignore camera events from an outdated generation.
        if (generation != state.generation) {
            // Stale listeners drop everything, including the error log at the end.
            return;
        }
        // Ignore camera events not from the current camera.
        if (state.camera != camera) {
            Objects.toString(camera);
            return;
        }
        CameraEventType eventType = info.type;
        StateErrorCode error = info.error;
        String tag = "FakeLifecycleOwner";
        Objects.toString(eventType);
        Objects.toString(camera);

        // Ordinals: 1 ready, 2 started, 4 stopped.
        switch (eventType.ordinal()) {
            case 1 -> {
                // Lets later started events through when requireReady is set. No pending started
                // event is replayed.
                readyFlag[0] = true;
                state.stopped = false;
            }
            case 2 -> {
                // A started event that arrives before ready is dropped, not deferred.
                if (requireReady && !readyFlag[0]) {
                    break;
                }
                if (!state.started) {
                    // Flags are set before the callback, so started is reported only once per
                    // transition and a re-entrant call sees the new state.
                    state.started = true;
                    state.stopped = false;
                    CameraStateCallbacks callbacksForStarted = state.callbacks;
                    if (callbacksForStarted != null) {
                        // A failing listener is logged and does not stop event handling. The error
                        // check below still runs.
                        try {
                            callbacksForStarted.onCameraStarted(startGeneration);
                        } catch (Throwable e) {
                            Log.e(tag, "onCameraStarted listener failed: startGeneration=" + startGeneration, e);
                        }
                    }
                }
            }
            case 4 -> {
                // Stop is reported only after a reported start, so repeated or early stops are
                // ignored.
                if (state.started && !state.stopped) {
                    state.stopped = true;
                    state.started = false;
                    CameraStateCallbacks callbacksForStopped = state.callbacks;
                    if (callbacksForStopped != null) {
                        try {
                            callbacksForStopped.onCameraStopped(startGeneration);
                        } catch (Throwable e) {
                            Log.e(tag, "onCameraStopped listener failed: startGeneration=" + startGeneration, e);
                        }
                    }
                }
            }
            default -> {
            }
        }
        // Any event type can carry an error, but it is logged only for the current generation and
        // camera.
        if (error != null) {
            Log.e(tag, "Camera error: code=" + (int) error.code + " cameraGeneration=" + generation + " startGeneration=" + startGeneration + " camera=" + camera);
        }
    }
}
