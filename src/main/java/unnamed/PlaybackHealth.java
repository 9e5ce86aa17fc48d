package unnamed;

public abstract class PlaybackHealth {
    /**
     * The key a listing's playback successes and failures are kept under, or null for a listing
     * with nothing to play.
     */
    public static String healthKey(WebcamEntry entry) {
        if (entry == null || !entry.hasStream()) {
            return null;
        }
        return "h" + Integer.toHexString(CameraRegistryCache.cameraKey(entry).hashCode());
    }
}
