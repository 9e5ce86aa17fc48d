package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * OK in a screen's "display over other apps" dialog for MediaCodec and CameraX recording: opens
 * the system page where the permission is granted.
 */
public final class ProjectionOkListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    public ProjectionOkListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Fragment fragment = this.fragment;
            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + fragment.requireContext().getPackageName())));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        dialog.dismiss();
    }
}
