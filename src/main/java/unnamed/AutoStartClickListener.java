/*
 * Handles a click that asks the user for a background permission on behalf of a fragment. It first
 * tries the auto-start helper for any installed package the helper lists, and falls back to a
 * power-saver intent. The fragment's permissionRequested flag is set before any attempt and
 * cleared only on the paths that close the fragment after failing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import java.util.List;

public final class AutoStartClickListener implements View.OnClickListener {

    public final AutoStartPermissionFragment fragment;

    public AutoStartClickListener(AutoStartPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AutoStartPermissionFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // Without a context nothing can be launched, so the fragment closes without marking a
        // request.
        if (context == null) {
            fragment.close();
            return;
        }
        fragment.permissionRequested = true;
        try {
            AutoStartPermissionHelper helper = (AutoStartPermissionHelper) AutoStartPermissionHelper.c.getValue();
            List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
            // Open the vendor auto-start screen when a supported package is installed
            for (ApplicationInfo info : installedApplications) {
                // Only when helper.a holds the package name and the first call to c returns true
                // is c called again, and the method returns without trying the power-saver path.
                if (helper.a.contains(info.packageName) && AutoStartPermissionHelper.c(context, false, false)) {
                    AutoStartPermissionHelper.c(context, true, true);
                    return;
                }
            }
        } catch (Exception e) {
            // Errors here are only logged, so the power-saver fallback still runs.
            ErrorLog.log(e, "AutoStartPermissionHelper failed: ", "BVRUltimateTAG");
        }
        try {
            // A false result or an exception means nothing was opened.
            if (!PowerSaverUtils.startPowerSaverIntent(context)) {
                fragment.permissionRequested = false;
                fragment.close();
            }
        } catch (Exception e) {
            ErrorLog.log(e, "StartPowerSaverIntent failed: ", "BVRUltimateTAG");
            fragment.permissionRequested = false;
            fragment.close();
        }
    }
}
