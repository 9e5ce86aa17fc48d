package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Shows a recognised caption on the main thread. A partial caption is replaced by the next one;
 * a final caption stays until new speech arrives.
 */
public final class CaptionUpdateTask implements Runnable {
    public final CameraXService service;
    public final boolean isFinal;
    public final String caption;

    public CaptionUpdateTask(CameraXService service, boolean isFinal, String caption) {
        this.service = service;
        this.isFinal = isFinal;
        this.caption = caption;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        // Captions switched off or a stopping service meanwhile: the text is dropped.
        if (!service.isCaptionEnabled() || service.isStopping()) {
            return;
        }
        service.captionText = caption;
    }
}
