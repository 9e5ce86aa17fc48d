/*
 * Runnable that re-applies the preview transform for a texture view once its buffer is ready. It
 * acts only if that view is still the service's current auto-fit preview, is attached to a window
 * and has its surface texture available; otherwise it only logs the skip.
 */
package unnamed;

import android.view.TextureView;

import com.selvitro.BVRUltimate.Camera.AutoFitTextureView;
import com.selvitro.BVRUltimate.MainService;

public final class AutoTransformTask
implements Runnable {
    public final MainService service;
    public final TextureView textureView;

    public AutoTransformTask(MainService service, TextureView textureView) {
        this.service = service;
        this.textureView = textureView;
    }

    @Override
    public final void run() {
        MainService current = MainService.instance;
        MainService service = this.service;
        AutoFitTextureView autoFitTextureView = service.autoFitTextureView;
        TextureView textureView = this.textureView;
        // The identity comparison means a task queued for a view that has since been replaced
        // falls through to the skip log.
        if (autoFitTextureView == textureView && textureView.isAttachedToWindow() && textureView.isAvailable()) {
            int width = textureView.getWidth();
            int height = textureView.getHeight();
            service.log("AutoTexture force transform after buffer: view=" + width + "x" + height);
            // A zero size, such as a view not yet laid out, or a missing preview surface logs the
            // size but applies no transform.
            if (width > 0 && height > 0 && service.previewSurface != null) {
                service.applyTransform(width, height);
            }
            return;
        }
        service.log("Skipping auto transform: preview unavailable");
    }
}
