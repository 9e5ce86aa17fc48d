package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PermissionRequester {
    public int action;
    public Context context;

    public final void dispatchAction() {
        Context currentContext = this.context;
        if (currentContext != null) {
            boolean isGranted;
            if (this.action == 0) {
                Preconditions.throwNpe("Action can't be null");
                return;
            }
            GlobalConfig.sharedConfig = ConfigProvider.get();
            Context context = this.context;
            int action = this.action;
            GlobalConfig sharedConfig = GlobalConfig.sharedConfig = ConfigProvider.get();
            if (sharedConfig != null) {
                int actionType = AccountTypeUtils.ordinal(action);
                if (actionType == 0) {
                    isGranted = sharedConfig.isEnabled();
                } else if (actionType == 1) {
                    isGranted = sharedConfig.isAvailable();
                } else if (actionType != 2) {
                    isGranted = false;
                } else {
                    isGranted = sharedConfig.isAllowed(context);
                }
            } else {
                isGranted = false;
            }
            if (!isGranted) {
                try {
                    Context activityContext = this.context;
                    if (activityContext == null || ((Activity) activityContext).isFinishing()) return;
                    new Handler(Looper.getMainLooper()).post(new PermissionPromptTask(this));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            }
            return;
        }
        Preconditions.throwNpe("Context can't be null");
    }
}
