package unnamed;

import android.content.DialogInterface;

/**
 * Nearby video quality: 0 auto, 1 HD. A camera stores it for its own stream; a viewer asks the
 * camera to switch.
 */
public final class QualityChoiceListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean viewerMode;

    public QualityChoiceListener(BabyMonitorFragment fragment, boolean viewerMode) {
        this.fragment = fragment;
        this.viewerMode = viewerMode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String mode = which == 1 ? "hd" : "auto";
        dialog.dismiss();
        if (viewerMode) {
            fragment.sendRemoteAction(which == 1 ? "BVR_SECURITY_QUALITY_HD" : "BVR_SECURITY_QUALITY_AUTO");
            return;
        }
        if (fragment.prefs != null) {
            fragment.prefs.edit().putString("bvr_lan_quality_mode_v1", mode).apply();
        }
        fragment.qualityMode = mode;
        fragment.updateStatusLine();
        fragment.showToast("hd".equals(mode) ? "Nearby video quality: HD" : "Nearby video quality: Auto");
    }
}
