package unnamed;

/**
 * A host and port that may serve RTSP, found by discovery or a port probe. The path probe fills
 * in the stream URL it verified, or marks that the camera asks for a login.
 */
public final class CandidateAddress {
    public final String host;
    public final int port;
    public final String name;
    public boolean supported;
    public boolean requiresAuth;
    public String path;

    public CandidateAddress(String host, int port, String name) {
        this.host = host;
        this.port = port;
        this.name = name;
    }

    /**
     * The camera to offer: its name says whether the stream was verified or needs a login.
     */
    public final SavedCamera build() {
        String label = (name == null || name.isEmpty() ? "Camera " + host : name)
                + (requiresAuth ? " (login needed)" : supported ? " (verified RTSP)" : "");
        return new SavedCamera(null, label, path == null ? "rtsp://" + host + ":" + port + "/" : path, "", "");
    }
}
