package unnamed;

/**
 * Runs after a camera mode button has switched the service to its mode.
 */
public interface ModeChangeCallback {
    void run();
}
