/*
 * Runnable that restarts the service's preview only if the preview is still active and still shown
 * on the texture view captured at construction. A delayed run for a stopped or replaced view
 * therefore does nothing.
 */
package unnamed;

import com.selvitro.BVRUltimate.Camera.AutoFitTextureView;
import com.selvitro.BVRUltimate.MainService;

public final class PreviewRestarter implements Runnable {
    public final MainService service;
    public final AutoFitTextureView textureView;

    public PreviewRestarter(MainService service, AutoFitTextureView textureView) {
        this.service = service;
        this.textureView = textureView;
    }

    @Override
    public final void run() {
        if (!service.previewActive || service.previewTextureView != textureView) {
            return;
        }
        service.restartPreview();
    }
}
