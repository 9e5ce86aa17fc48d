/*
 * Callbacks for playback end, errors and frames about to be rendered.
 */
package unnamed;

public interface PlaybackListener {
    void onEnded();

    void onError(mye error);

    void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, ry5 format);
}
