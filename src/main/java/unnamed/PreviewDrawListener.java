package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * One-shot pre-draw listener that logs the PreviewView's size, rotation, scale, translation and
 * child count through the service. When a child exists, it also logs the first child's class and
 * the same geometry. It then unregisters itself, so it reports only the first pre-draw after being
 * added, and it always lets drawing proceed.
 */
public final class PreviewDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CameraXService service;

    public PreviewDrawListener (CameraXService service) {
        this.service = service;
    }

    @Override
    public final boolean onPreDraw () {

        CameraXService service = this.service;
        try {
            String str = "PreviewView is drawing: view=";
            service.log(str + service.previewView.getWidth() + "" + service.previewView.getHeight()
                    + " rotation=" + service.previewView.getRotation()
                    + " scale=" + service.previewView.getScaleX() + "," + service.previewView.getScaleY()
                    + " translation=" + service.previewView.getTranslationX() + "," + service.previewView.getTranslationY()
                    + " childCount=" + service.previewView.getChildCount());
            // The first child is inspected only when one exists; getChildAt(0) would return null
            // otherwise.
            if (service.previewView.getChildCount() > 0) {

                View internalPreview = service.previewView.getChildAt(0);
                str = "PreviewView internal child: class=" + internalPreview.getClass().getName()
                        + " size=" + internalPreview.getWidth() + "" + internalPreview.getHeight()
                        + " rotation=" + internalPreview.getRotation()
                        + " scale=" + internalPreview.getScaleX() + "," + internalPreview.getScaleY()
                        + " translation=" + internalPreview.getTranslationX() + "," + internalPreview.getTranslationY();
                service.log(str);
            }
        } catch (Throwable t) {
            String message = ThrowableFormatter.format("PreviewView pre-draw log failed: ", t);
            service.logError(message);
        }
        try {
            // Removing the listener from inside onPreDraw stops it from running on later frames.
            // Errors from the removal are ignored.
            service.previewView.getViewTreeObserver().removeOnPreDrawListener(this);
        } catch (Throwable tl) {
        }
        // Returning true lets the current frame draw.
        return true;
    }

}
