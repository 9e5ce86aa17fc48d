package unnamed;

/**
 * Builds a per-camera preference key from a base name and the camera id.
 */
public abstract class KeyConcat {
    public static String join(String key, String cameraId) {
        return StringConcat.join(key, cameraId);
    }
}
