/*
 * Sizes, places and rotates a view from fractional geometry stored on the service. The reference
 * rect is the service's preview view, or the view's parent when the preview is missing or not laid
 * out yet; fractions are scaled by its size and offset by its left and top, then passed to
 * positionView.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * Applies the stored relative geometry within the current preview rect.
 */
public final class PreviewPositioner implements Runnable {
    public final MainService service;
    public final View view;
   	public PreviewPositioner(MainService svc, View view) {
    	this.service = svc;
    	this.view = view;
    }
    @Override
   	 public void run() {
        MainService svc = this.service;
        View view = this.view;
        try {
            View previewRoot = svc.previewView;
            if ((previewRoot == null || previewRoot.getWidth() <= 0 || previewRoot.getHeight() <= 0)
                    && view.getParent() instanceof View) {
                previewRoot = (View) view.getParent();
            }
            if (previewRoot != null) {
                int width = previewRoot.getWidth();
                int height = previewRoot.getHeight();
                // A reference with zero size leaves the view unchanged, and nothing here retries
                // later.
                if (width > 0 && height > 0) {
                    // Example: left 0, width 1080, relativeX 0.25 gives x = 270; relativeWidth 0.5
                    // gives pw = 540.
                    float x = (previewRoot.getLeft() + (svc.relativeX * width));
                    float y = (previewRoot.getTop() + (svc.relativeY * height));
                    int pw = Math.round(width * svc.relativeWidth);
                    int ph = Math.round(height * svc.relativeHeight);
                    svc.positionView(view, x, y, pw, ph);
                    view.setPivotX(view.getWidth() / 2.0f);
                    view.setPivotY(view.getHeight() / 2.0f);
                    view.setRotation(svc.rotationDeg);
                }
            }
        } catch (Throwable gse) {
            // Failures are logged with the service and never propagated to the caller.
            ErrorLogger5.logError("InitParamsForSamsungPreview::apply::", gse, svc);
        }
    }
}
