package unnamed;

/**
 * The owner of a RecordableSurfaceView's drawing; the view keeps it only weakly. Every call runs
 * on the view's render thread with its EGL context current: onSurfaceCreated once, then for each
 * frame onPreDrawFrame and onDrawFrame for each surface drawn (the screen, the recorder), and
 * onSurfaceDestroyed when the thread ends.
 */
public interface RendererCallbacks {
    void onSurfaceCreated();

    void onPreDrawFrame();

    void onDrawFrame(int width, int height);

    void onSurfaceDestroyed();
}
