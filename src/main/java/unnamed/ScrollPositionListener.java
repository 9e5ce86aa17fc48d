/*
 * On each scroll of the view tree, moves a window overlay up or down to follow an anchor frame.
 * The overlay's y is taken from the anchor's visible bottom for modes "1" and "2", and from its
 * top in any other mode, minus a fixed offset. The new layout is then applied by a task launched
 * on the controller's coroutine scope.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ads_mobile_sdk.AdOverlayView;
import ads_mobile_sdk.OverlayController;
import ads_mobile_sdk.UpdateViewLayoutTask;

public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final String positionMode;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final AdOverlayView view;
    public final FrameLayout anchorView;
    public final OverlayController scope;
    public final WindowManager windowManager;

    public ScrollPositionListener(FrameLayout frameLayout, AdOverlayView overlayView, String str, WindowManager.LayoutParams layoutParams, int i, OverlayController controller, WindowManager windowManager) {
        this.anchorView = frameLayout;
        this.view = overlayView;
        this.positionMode = str;
        this.layoutParams = layoutParams;
        this.offset = i;
        this.scope = controller;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        // The update is skipped when no part of the anchor is visible or when the overlay has no
        // window token, meaning it is not attached to a window.
        if (this.anchorView.getGlobalVisibleRect(rect) && this.view.getWindowToken() != null) {
            if (!"1".equals(this.positionMode) && !"2".equals(this.positionMode)) {
                // Example: a visible top of 400 with an offset of 50 places the overlay at y =
                // 350.
                this.layoutParams.y = rect.top - this.offset;
            } else {
                this.layoutParams.y = rect.bottom - this.offset;
            }
            CoroutineLauncher.launch(this.scope.scope, null, null, new UpdateViewLayoutTask(this.windowManager, this.view, this.layoutParams, null), 3);
        }
    }
}
