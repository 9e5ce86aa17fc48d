package unnamed;

/**
 * What an EglSurfaceView's render loop drives, on the loop's own thread with its EGL context
 * current: configure once after EGL setup, then onSurfaceCreated, onSurfaceChanged on a size
 * change and onDrawFrame for every frame.
 */
public interface SurfaceRender {
    void configure(boolean hdr, boolean recordable, boolean protectedContent);

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();
}
