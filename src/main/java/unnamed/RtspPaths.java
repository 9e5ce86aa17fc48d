package unnamed;

/**
 * Main-stream RTSP paths of common camera brands, tried in this order on a found camera; the
 * camera connect dialog of the RTSP settings uses the same paths per brand.
 */
public abstract class RtspPaths {
    public static final String[] PATHS = {"/stream1", "/Streaming/Channels/101", "/cam/realmonitor?channel=1&subtype=0",
            "/h264Preview_01_main", "/axis-media/media.amp?camera=1&videocodec=h264", "/profile2/media.smp", "/11",
            "/live.sdp", "/media/video1", "/unicast/c1/s0/live", "/videoMain", "/main", "/stream", "/video", "/"};
}
