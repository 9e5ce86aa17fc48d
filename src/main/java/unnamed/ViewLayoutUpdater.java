/*
 * Runnable that applies saved layout params to an overlay view through the WindowManager and then
 * always runs a finish action. It first cancels a pending hide callback if the shared flag array
 * marks one. It updates the layout only while the service still shows this same view with these
 * same params and the view is attached.
 */
package unnamed;

import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.MainService;

public final class ViewLayoutUpdater implements Runnable {
    public final MainService service;
    public final boolean[] visibilityFlags;
    public final View overlayView;
    public final OverlayHideRunnable hideAction;
    public final WindowManager.LayoutParams layoutParams;
    public final WindowManager windowManager;
    public final OverlayFinishRunnable finishAction;

    public ViewLayoutUpdater(MainService service, boolean[] visibilityFlags, View overlayView, OverlayHideRunnable hideAction, WindowManager.LayoutParams layoutParams, WindowManager windowManager, OverlayFinishRunnable finishAction) {
        this.service = service;
        this.visibilityFlags = visibilityFlags;
        this.overlayView = overlayView;
        this.hideAction = hideAction;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        this.finishAction = finishAction;
    }

    @Override
    public final void run() {
        ViewManager manager = this.windowManager;
        MainService current = MainService.instance;
        boolean[] flags = this.visibilityFlags;
        // flags[0] lives in a shared array, so clearing it here is visible to every other holder
        // of that array.
        boolean pending = flags[0];
        View view = this.overlayView;
        if (pending) {
            view.removeCallbacks(this.hideAction);
            flags[0] = false;
        }

        MainService owner = this.service;
        // Identity comparisons skip the update when the service has since replaced its overlay
        // view or its params.
        if (owner.overlayView == view) {
            WindowManager.LayoutParams currentParams = owner.overlayParams;
            WindowManager.LayoutParams params = this.layoutParams;
            if (currentParams == params && view.isAttachedToWindow()) {
                // updateViewLayout throws IllegalArgumentException when the view is not attached
                // to this window manager; it is swallowed so that finishAction still runs.
                try {
                    manager.updateViewLayout(view, params);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        this.finishAction.run();
    }
}
