package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Traces when the CameraX preview view joins or leaves the window.
 */
public final class PreviewAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View view) {
        Log.d("BVRUltimateTAG", "PREVIEW_TRACE previewView attached id=" + System.identityHashCode(view));
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Log.d("BVRUltimateTAG", "PREVIEW_TRACE previewView detached id=" + System.identityHashCode(view));
    }
}
