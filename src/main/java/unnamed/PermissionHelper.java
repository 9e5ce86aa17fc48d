package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

public abstract class PermissionHelper {
    public final Object host;

    public PermissionHelper(Object obj) {
        this.host = obj;
    }

    /**
     * A BaseActivity gets its own helper; any other activity is wrapped in an ObjectHolder.
     */
    public static PermissionHelper create(Activity activity) {
        return activity instanceof BaseActivity ? new BaseActivityPermissionHelper((BaseActivity) activity) : new ObjectHolder(activity);
    }

    /**
     * These defaults cast host to Activity or Context, so a host of another type throws
     * ClassCastException.
     */
    public void requestPermissions(int i, String... strArr) {
        ActivityPermissions.request((Activity) this.host, strArr, i);
    }

    public Context getContext() {
        return (Context) this.host;
    }

    public boolean shouldShowRationale(String str) {
        return ActivityPermissions.shouldShowRationale((Activity) this.host, str);
    }

    /**
     * str is the message, str2 and str3 the button labels, i the theme and i2 the request code.
     */
    public void showRationale(String str, String str2, String str3, int i, int i2, String... strArr) {
        FragmentManager fragmentManager = ((Activity) this.host).getFragmentManager();
        // If a RationaleDialog already holds the tag, nothing is shown, so repeated calls never
        // stack dialogs.
        if (!(fragmentManager.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialog)) {
            RationaleDialog dialog = new RationaleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("positiveButton", str2);
            bundle.putString("negativeButton", str3);
            bundle.putString("rationaleMsg", str);
            bundle.putInt("theme", i);
            bundle.putInt("requestCode", i2);
            bundle.putStringArray("permissions", strArr);
            dialog.setArguments(bundle);
            dialog.display(fragmentManager);
        }
    }
}
