package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Asks for runtime permissions on behalf of a fragment, so the answer comes back to the
 * fragment's onRequestPermissionsResult; host is that fragment.
 */
public final class PermissionRequester2 {
    public final Fragment host;
    public final PermissionHelper<Fragment> helper;

    public PermissionRequester2(Fragment host) {
        this.host = host;
        this.helper = PermissionHelper.newInstance(host);
    }

    public final Context getContext() {
        return this.helper.getContext();
    }

    public final boolean shouldShowRationale(String permission) {
        return this.helper.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Shows the rationale dialog (with the given theme); its OK button asks for perms.
     */
    public final void showRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        this.helper.showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
    }

    public final void requestPermissions(int requestCode, String... perms) {
        this.helper.directRequestPermissions(requestCode, perms);
    }
}
