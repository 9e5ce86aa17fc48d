package unnamed;

/**
 * Asks for a capture of the embedded video for detection, then again every 1250 ms while the same
 * embedded preview can still be captured.
 */
public final class WebPreviewTimeout implements Runnable {
    public final int generation;
    public final CameraMapFragment fragment;

    public WebPreviewTimeout(int generation, CameraMapFragment fragment) {
        this.generation = generation;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        if (fragment.webPreviewTimeout != this || !fragment.canCaptureFrame(generation)) {
            return;
        }
        fragment.requestFrameCapture(generation);
        fragment.mainHandler.postDelayed(this, 1250L);
    }
}
