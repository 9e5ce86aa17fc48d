/*
 * Waits until the camera fragment's preview view is laid out with a nonzero size, then unregisters
 * itself and marks the preview as bound. A null preview view or any exception is logged rather
 * than propagated.
 */
package unnamed;

import android.util.Log;
import android.view.ViewTreeObserver;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CameraFragment fragment;

    public PreviewLayoutListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        CameraFragment cameraFragment = this.fragment;
        try {
            if (cameraFragment.previewView == null) {
                Log.e("BVRUltimateTAG", "PREVIEW_TRACE global layout: previewView null");
                return;
            }
            // A zero width or height means layout has not produced a size yet, so the listener
            // stays registered and checks again on the next global layout.
            if (cameraFragment.previewView.getWidth() > 0 && cameraFragment.previewView.getHeight() > 0) {
                // Removing a listener from an observer that is no longer alive throws, so this
                // check guards the one-time unregistration.
                if (cameraFragment.previewView.getViewTreeObserver().isAlive()) {
                    cameraFragment.previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                cameraFragment.previewBound = true;
                System.identityHashCode(cameraFragment.previewView);
                cameraFragment.previewView.getWidth();
                cameraFragment.previewView.getHeight();
                cameraFragment.previewView.isAttachedToWindow();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "PREVIEW_TRACE global layout failed", e);
        }
    }
}
