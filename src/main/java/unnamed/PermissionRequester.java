/*
 * Checks whether the device config offers a maker-specific page for the requested action, and
 * otherwise posts a PermissionPromptTask to the main thread. A non-null `context` and a nonzero
 * `action` are required. Each fails through NullPointerThrower. `dispatchAction` re-reads
 * GlobalConfig's shared config from ConfigProvider on every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvitro.BVRUltimate.appkillermanager.devices.DeviceAbstract;

public final class PermissionRequester {
    public int action;
    public Context context;
    /** Set by dispatchAction when the phone's maker offers its own page for the action. */
    public boolean vendorPageAvailable;

    public final void dispatchAction() {
        Context currentContext = this.context;
        if (currentContext != null) {
            boolean isGranted;
            if (this.action == 0) {
                NullPointerThrower.throwNullPointer("Action can't be null");
                return;
            }
            GlobalConfig.sharedConfig = ConfigProvider.get();
            Context context = this.context;
            int action = this.action;
            DeviceAbstract sharedConfig = GlobalConfig.sharedConfig = ConfigProvider.get();
            if (sharedConfig != null) {
                // Ordinals 0, 1 and 2 choose the auto-start, notification and power-saving checks;
                // any other ordinal, or a null config, counts as unavailable.
                int actionType = AccountTypeUtils.ordinal(action);
                if (actionType == 0) {
                    isGranted = sharedConfig.isActionAutoStartAvailable();
                } else if (actionType == 1) {
                    isGranted = sharedConfig.isActionNotificationAvailable();
                } else if (actionType != 2) {
                    isGranted = false;
                } else {
                    isGranted = sharedConfig.isActionPowerSavingAvailable(context);
                }
            } else {
                isGranted = false;
            }
            this.vendorPageAvailable = isGranted;
            if (!isGranted) {
                try {
                    Context activityContext = this.context;
                    // The context is cast to Activity. A non-Activity context throws
                    // ClassCastException, which the catch below logs. A finishing activity gets no
                    // prompt.
                    if (activityContext == null || ((Activity) activityContext).isFinishing()) return;
                    // Posting to the main looper runs the prompt on the UI thread whatever thread
                    // called `dispatchAction`.
                    new Handler(Looper.getMainLooper()).post(new PermissionPromptTask(this));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            }
            return;
        }
        NullPointerThrower.throwNullPointer("Context can't be null");
    }
}
