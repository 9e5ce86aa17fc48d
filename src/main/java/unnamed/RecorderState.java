package unnamed;

/**
 * States of a ScreenCaptureEngine. Settings can be changed only while IDLE; start moves it through
 * STARTING to RUNNING, stop through STOPPING to STOPPED.
 */
public enum RecorderState {
    IDLE,
    STARTING,
    RUNNING,
    STOPPING,
    STOPPED
}
