/*
 * Receives a frame's outcome, either an error through onFrameError or readiness through
 * onFrameReady.
 */
package unnamed;

public interface RenderCallback {
    void onFrameError(FrameFailure failure);

    void onFrameReady(FetchException result);
}
