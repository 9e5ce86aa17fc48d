package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * OK in RecordFragment's "display over other apps" dialog for projector mode: opens the system
 * page where the permission is granted.
 */
public final class OverlayOkListener implements DialogInterface.OnClickListener {
    public final RecordFragment fragment;

    public OverlayOkListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            RecordFragment fragment = this.fragment;
            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + fragment.requireContext().getPackageName())));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        dialog.dismiss();
    }
}
