/*
 * Runs when a fake preview drain completes. It logs the result and, if the service still holds the
 * same ImageReader, clears the service's references to that reader and its surface, removes the
 * image listener and closes the reader.
 */
package unnamed;

import android.media.ImageReader;
import android.view.Surface;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraPreviewDrainConsumer implements ValueConsumer {
    public final CameraXService service;
    public final String source;
    public final ImageReader imageReader;
    public final Surface surface;

    public CameraPreviewDrainConsumer(CameraXService cameraXService, String str, ImageReader imageReader, Surface surface) {
        this.service = cameraXService;
        this.source = str;
        this.imageReader = imageReader;
        this.surface = surface;
    }

    @Override
    public final void accept(Object obj) {
        CameraXService cameraXService = this.service;
        String str = this.source;
        ImageReader imageReader = this.imageReader;
        Surface surface = this.surface;
        DrainResult result = (DrainResult) obj;
        CameraXService instance = CameraXService.instance;
        cameraXService.log("FAKE_PREVIEW_DRAIN: complete source=" + str + " result=" + result);
        // Locking on the service keeps the identity check and the clearing of fakePreviewReader
        // together. If another reader has replaced this one since the drain started, nothing is
        // touched.
        synchronized (cameraXService) {
            if (cameraXService.fakePreviewReader != imageReader) {
                return;
            }
            cameraXService.fakePreviewReader = null;
            // The surface field is cleared only if it is still this drain's surface.
            if (cameraXService.fakePreviewSurface == surface) {
                cameraXService.fakePreviewSurface = null;
            }
            try {
                // A failure to remove the listener is ignored so that the reader is still closed.
                // A failure to close is logged with the source.
                imageReader.setOnImageAvailableListener(null, null);
            } catch (Throwable ignored) {
            }
            try {
                imageReader.close();
            } catch (Throwable error) {
                cameraXService.logError("FAKE_PREVIEW_DRAIN: close failed source=" + str + " error=" + error);
            }
        }
    }
}
