package unnamed;

import com.selvitro.BVRUltimate.PhoneUpdateActivity;

/**
 * Runs every second while the update screen is in front: it moves on to the gallery once no update
 * is required, and otherwise keeps the buttons in step with the capture services.
 */
public final class RecheckRunnable implements Runnable {
    public final PhoneUpdateActivity activity;

    public RecheckRunnable(PhoneUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PhoneUpdateActivity activity = this.activity;
        if (!activity.isForeground || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!UpdateGate.isUpdateRequired(activity)) {
            activity.proceedToGallery();
            return;
        }
        // A running check or launch owns the status text until it ends.
        if (!activity.updateInProgress && !activity.updateLaunched) {
            activity.refreshButtons();
        }
        activity.mainHandler.postDelayed(this, 1000L);
    }
}
