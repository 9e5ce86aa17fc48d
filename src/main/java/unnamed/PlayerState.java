package unnamed;

/**
 * State of the silent keep-alive player.
 */
public enum PlayerState {
    RUNNING,
    STOPPING,
    STOPPED
}
