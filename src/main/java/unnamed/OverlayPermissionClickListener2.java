/*
 * Click handler for an overlay settings screen. If the app lacks the draw-over-other-apps
 * permission, it opens the system screen for granting it to this package. If the permission is
 * already held, it switches the owner's mode handler to mode 2 through the fragment's controller.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

public final class OverlayPermissionClickListener2 implements View.OnClickListener {
    public final OverlaySettingsFragment fragment;

    public OverlayPermissionClickListener2(OverlaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OverlaySettingsFragment fragment = this.fragment;
        if (!Settings.canDrawOverlays(fragment.getContext())) {
            // If the draw over permission is not available open the settings screen
            // to grant the permission.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + fragment.getActivity().getPackageName()));
            try {
                // Started for a result with request code 1242, which the fragment's result
                // handling receives when the settings screen returns. If no settings activity
                // exists, or launching fails in any other way, only a log line is written and the
                // click does nothing visible.
                fragment.startActivityForResult(intent, 1242);
            } catch (ActivityNotFoundException e) {
                Log.e("BVRUltimateTAG", e.toString());
            } catch (Exception e2) {
                Log.e("BVRUltimateTAG", e2.toString());
            }
        } else {
            OverlayController controller = fragment.controller;
            // Either link in the chain may be null, and then the click does nothing.
            if (controller != null) {
                ModeHandler modeHandler = controller.owner.modeHandler;
                if (modeHandler != null) {
                    modeHandler.setMode(2);
                }
            }
        }
    }
}
