package unnamed;

/**
 * The kinds of public camera URL the user can add, by spinner position: labels to show and the
 * stream type each is saved as.
 */
public abstract class StreamTypeOptions {
    public static final String[] labels = {"YouTube video", "Camera image (JPG)", "MJPEG stream", "HLS stream (.m3u8)",
            "MP4 video", "Website only"};
    public static final String[] types = {"iframe", "jpg", "mjpeg", "hls", "mp4", "external"};
}
