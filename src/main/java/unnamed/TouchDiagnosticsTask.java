/*
 * Logs diagnostics about the touch surface that overlays a camera preview. The check only goes
 * ahead if the preview it was given is still the service's current preview; otherwise it logs the
 * old and current identity hashes and stops. If the preview is current, it builds one trace line
 * with both views' screen locations and sizes, the surface's class name and visibility, and the
 * service's manualCrop value. Any throwable is passed to ErrorLogger6 with a failure prefix
 * instead of escaping run.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;

public final class TouchDiagnosticsTask implements Runnable {
    public final CameraXService service;
    public final PreviewView preview;
    public final FrameLayout touchSurface;

    public TouchDiagnosticsTask(CameraXService service, PreviewView preview, FrameLayout touchSurface) {
        this.service = service;
        this.preview = preview;
        this.touchSurface = touchSurface;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        PreviewView preview = this.preview;
        FrameLayout touchSurface = this.touchSurface;
        int[] touchLoc = new int[2];
        int[] previewLoc = new int[2];
        CameraXService runningService = CameraXService.instance;
        try {
            // The preview can be replaced between posting and running this task, and stale views
            // are not measured.
            if (service.previewView != preview) {
                StringBuilder sb = new StringBuilder("PREVIEW_TRACE touch diagnostics ignored oldPreviewId=");
                sb.append(System.identityHashCode(preview));
                sb.append(" currentPreviewId=");
                PreviewView currentPreview = service.previewView;
                // -1 stands for no current preview.
                sb.append(currentPreview == null ? -1 : System.identityHashCode(currentPreview));
                service.logMessage(sb.toString());
                return;
            }

            // getLocationOnScreen fills each two-element array with x then y.
            touchSurface.getLocationOnScreen(touchLoc);
            preview.getLocationOnScreen(previewLoc);

            StringBuilder sb = new StringBuilder("PREVIEW_TRACE touch surface ready previewId=");
            sb.append(System.identityHashCode(preview));
            sb.append(" touchClass=");
            sb.append(touchSurface.getClass().getSimpleName());
            sb.append(" touchLocation=");
            sb.append(touchLoc[0]);
            sb.append(",");
            sb.append(touchLoc[1]);
            sb.append(" touchSize=");
            sb.append(touchSurface.getWidth());
            sb.append("x");
            sb.append(touchSurface.getHeight());
            sb.append(" shown=");
            sb.append(touchSurface.isShown());
            sb.append(" previewLocation=");
            sb.append(previewLoc[0]);
            sb.append(",");
            sb.append(previewLoc[1]);
            sb.append(" previewSize=");
            sb.append(preview.getWidth());
            sb.append("x");
            sb.append(preview.getHeight());
            sb.append(" manualCrop=");
            sb.append(service.manualCrop);

            service.logMessage(sb.toString());
        } catch (Throwable th) {
            ErrorLogger6.reportError(th, new StringBuilder("Touch surface diagnostics failed: "), service);
        }
    }
}
