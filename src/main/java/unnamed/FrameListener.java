/*
 * Callback interface for errors, an end signal, and each frame about to be rendered, with its
 * timing and data spec.
 */
package unnamed;

public interface FrameListener {

    void onError(ErrorInfo errorInfo);

    void onEnded();
    void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, DataSpec dataSpec);
}
