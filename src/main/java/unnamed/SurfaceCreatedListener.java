package unnamed;

/**
 * Told once the camera surface has both a running camera and a drawn frame.
 */
public interface SurfaceCreatedListener {
    void onSurfaceCreatedListener();
}
