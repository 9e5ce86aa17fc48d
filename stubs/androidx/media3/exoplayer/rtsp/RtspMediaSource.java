// Stand-in for media3-exoplayer-rtsp's RtspMediaSource (not served): the RTSP module is not bundled, so touching it fails.
package androidx.media3.exoplayer.rtsp;

public final class RtspMediaSource {
    public static final int a = notBundled();

    private RtspMediaSource() {
    }

    private static int notBundled() {
        throw new UnsupportedOperationException("RTSP playback is not available");
    }
}
