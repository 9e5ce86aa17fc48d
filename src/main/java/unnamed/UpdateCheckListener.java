package unnamed;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.selvitro.BVRUltimate.PhoneUpdateActivity;

/**
 * Takes Play's answer to an update check. When an immediate update is offered and the caller
 * asked for it, the update flow starts under request code 9173; otherwise the screen says what
 * Play answered.
 */
public final class UpdateCheckListener implements OnCompleteListener<AppUpdateInfo> {
    public final PhoneUpdateActivity activity;
    public final boolean startImmediateIfUpdateIsPresent;

    public UpdateCheckListener(PhoneUpdateActivity activity, boolean startImmediateIfUpdateIsPresent) {
        this.activity = activity;
        this.startImmediateIfUpdateIsPresent = startImmediateIfUpdateIsPresent;
    }

    @Override
    public final void onComplete(Task<AppUpdateInfo> task) {
        PhoneUpdateActivity activity = this.activity;
        // The check is over whatever its result, so the check button works again.
        activity.updateInProgress = false;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!UpdateGate.isUpdateRequired(activity)) {
            activity.proceedToGallery();
            return;
        }
        if (!task.isSuccessful() || task.getResult() == null) {
            activity.statusText.setText("Google Play is unavailable. Retry or open Google Play.");
            activity.refreshButtons();
            return;
        }
        AppUpdateInfo info = task.getResult();
        int availability = info.updateAvailability();
        boolean offered = (availability == UpdateAvailability.UPDATE_AVAILABLE
                || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        if (!offered) {
            activity.statusText.setText("No supported version is offered by Google Play yet. Check again later or open Google Play.");
        } else if (!startImmediateIfUpdateIsPresent || UpdateGate.isCaptureServiceRunning()) {
            activity.statusText.setText("An update is available on Google Play.");
        } else {
            // One automatic start per screen; later starts come from the check button.
            activity.autoAttempted = true;
            try {
                if (activity.appUpdateManager.startUpdateFlowForResult(info, activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 9173)) {
                    activity.updateLaunched = true;
                    UpdateGate.setUpdatePending(activity, true);
                    activity.statusText.setText("Updating through Google Play…");
                } else {
                    activity.statusText.setText("An update is available on Google Play.");
                }
            } catch (RuntimeException | IntentSender.SendIntentException e) {
                Log.w("BVR-PhoneUpdate", "Update flow failed", e);
                activity.statusText.setText("Google Play is unavailable. Retry or open Google Play.");
            }
        }
        activity.refreshButtons();
    }
}
