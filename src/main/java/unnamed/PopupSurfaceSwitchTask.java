/*
 * Runnable that moves the camera preview onto a popup's PreviewView. It binds the view, points the
 * Preview use case's surface provider at it and tells the service the surface changed. It also
 * reconfigures the filter codec when a recording that uses it is in progress. Any failure,
 * including one thrown by a later step, is reported through ErrorLogger6 instead of escaping the
 * task.
 */
package unnamed;

import androidx.camera.core.Preview;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

public final class PopupSurfaceSwitchTask implements Runnable {
    public final PreviewView previewView;
    public final CameraXService service;
    public final Preview controller;

    public PopupSurfaceSwitchTask(CameraXService service, PreviewView previewView, Preview controller) {
        this.service = service;
        this.previewView = previewView;
        this.controller = controller;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        PreviewView previewView = this.previewView;
        Preview controller = this.controller;
        try {
            service.bindPreviewView(previewView, "popup recording reconnect");
            // The surface provider is swapped only after binding succeeds, and
            // onPreviewSurfaceChanged runs only once both steps are done.
            controller.setSurfaceProvider(previewView.getSurfaceProvider());
            service.onPreviewSurfaceChanged();
            if (service.isRecording && service.usesFilterCodec) {
                service.reconfigureFilterCodec("popup attached during recording");
            }
            service.logInfo("SetPreviewFilterCodec: existing recording preview switched to popup");
        } catch (Throwable e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SetPreviewFilterCodec: popup recording surface switch failed: ");
            ErrorLogger6.reportError(e, stringBuilder, service);
        }
    }
}
