/*
 * Brings the screen recorder's two floating handles in line with the setting, overlay permission
 * and screen size. It clears the pending show request first and releases the handles on any
 * exception.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;

public final class ScreenRecorderRefresher implements Runnable {

    public final ScreenRecorderFab controller;

    public ScreenRecorderRefresher(ScreenRecorderFab controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {

        ScreenRecorderFab controller = this.controller;
        // Cleared before any early return, so the flag resets even when this run exits at once.
        controller.showRequest.set(false);
        boolean destroying = controller.destroying;

        try {
            if (destroying) {
                return;
            }

            boolean enabled = PreferencesHelper.getPreferences(controller.context).getBoolean("screen_recorder_fabs_enabled", true);

            boolean allowed = controller.hasOverlayPermission();
            // With the setting off (it defaults to on) or no overlay permission, any existing
            // handles are released.
            if (!enabled || !allowed) {
                controller.release();
                return;
            }

            // Exactly one handle present is an unmatched pair, so both are released.
            if (controller.rightHandle == null != (controller.leftHandle == null)) {
                controller.release();
            }

            // A missing or detached handle causes a release of whatever remains, followed by a
            // fresh show.
            if (controller.rightHandle == null || controller.leftHandle == null
                || !controller.rightHandle.isAttachedToWindow()
                || !controller.leftHandle.isAttachedToWindow()) {
                if (controller.rightHandle != null || controller.leftHandle != null) {
                    controller.release();
                }

                controller.show();
                return;
            }

            Point current = controller.getScreenSize();
            // On a size change the check runnable is removed first and then posted, so only one
            // copy is queued.
            if (current.x != controller.screenWidth || current.y != controller.screenHeight) {
                controller.mainHandler.removeCallbacks(controller.checkRunnable);
                controller.mainHandler.post(controller.checkRunnable);
            }

        }
        catch (Throwable t) {
            Log.e("ScreenRecorderFAB", "refresh failed", t);
            controller.release();
        }
    }
}
