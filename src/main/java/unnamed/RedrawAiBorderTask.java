/*
 * Runnable that places the AI recording crop border over the CameraXService preview. It does
 * nothing when the preview is not running and hides the border while a recording is active and not
 * stopping. The size comes from the border view, then the preview view, then a fallback view. If
 * none is laid out yet, a BorderLayoutListener is registered instead. With a size, it may resize
 * the service surface, then shows, positions and rotates the border around the computed crop
 * rectangle.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ML.AiRecordingCropBorderView;

public final class RedrawAiBorderTask implements Runnable {

    public final CameraXService service;
    public final AiRecordingCropBorderView borderView;
    public final String tag;

    public RedrawAiBorderTask(CameraXService service, AiRecordingCropBorderView borderView, String tag) {
        this.service = service;
        this.borderView = borderView;
        this.tag = tag;
    }

    @Override
    public void run() {
        CameraXService service = this.service;
        AiRecordingCropBorderView borderView = this.borderView;
        String tag = this.tag;
        // The loop body runs at most once; the loop exists so that break can leave early from any
        // check.
        int noloop = 1;
        while (noloop != 0) {
            noloop = 0;
            try {
                if (!service.previewRunning) {
                    break;
                }
                // A recording counts as active only while its stop has not begun.
                boolean alreadyRecording = service.recording && !service.stopping.get();
                if (alreadyRecording) {
                    borderView.setVisibility(View.GONE);
                    break;
                }

                int w = borderView.getWidth();
                int h = borderView.getHeight();
                // Views report 0 before layout. For example, a 0x0 border over a 1080x1920 preview
                // uses 1080x1920.
                if (w <= 0 || h <= 0) {
                    View pv = service.previewView;
                    if (pv != null) {
                        w = pv.getWidth();
                        h = service.previewView.getHeight();
                    }
                }
                if (w <= 0 || h <= 0) {
                    View fb = service.fallbackView;
                    if (fb != null) {
                        w = fb.getWidth();
                        h = service.fallbackView.getHeight();
                    }
                }
                // No candidate view has a size yet, so the work is handed to a layout-change
                // listener on the border view.
                if (w <= 0 || h <= 0) {
                    borderView.addOnLayoutChangeListener(new BorderLayoutListener(service, borderView, tag));
                    break;
                }

                if (service.resizeNeeded) {
                    service.updateSurfaceSize(w, h);
                }

                RectF rect = service.computeCropRect(w, h);
                // A missing rectangle, or one of one pixel or less in either dimension, leaves the
                // border as it was.
                if (rect == null || rect.width() <= 1 || rect.height() <= 1) break;

                borderView.setVisibility(View.VISIBLE);
                borderView.setAlpha(1f);
                borderView.bringToFront();
                borderView.setTargetRect(rect);

                // Pivoting on the rectangle's centre makes the display rotation turn the border in
                // place over the crop area.
                borderView.setPivotX(rect.centerX());
                borderView.setPivotY(rect.centerY());
                borderView.setRotation(service.getDisplayRotation());

                borderView.invalidate();
            } catch (Throwable ex) {
                ErrorLogger6.reportError(ex, new StringBuilder("redrawAiRecordingBorderNow callback failed: "), service);
            }
        }
    }
}
