package unnamed;

/** What the floating button's menu items ask of the recording service. */
public interface PlaybackCallbacks {
    /** Takes a picture. */
    void onStart();

    /** Stops the recording. */
    void onStop();

    /** Stops the service. */
    void onPause();

    /** Opens the preview. */
    void onResume();

    /** Starts a recording. */
    void onRelease();
}
