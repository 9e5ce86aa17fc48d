/*
 * Dialog button handler that opens the system screen for granting the draw-over-other-apps
 * permission.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final SnapshotFragment fragment;

    public OverlayPermissionClickListener(final SnapshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final SnapshotFragment fragment = this.fragment;
        // The package: URI scopes the settings screen to this app's own package, taken from the
        // fragment's activity.
        final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + fragment.getActivity().getPackageName()));
        try {
            // Services are unbound once the settings screen has been started. A missing settings
            // activity is logged, as are other failures.
            fragment.startActivityForResult(intent, 342);
            fragment.unbindServices();
        } catch(ActivityNotFoundException e) {
            Log.e("BVRUltimateTAG", e.toString());
        } catch(Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
