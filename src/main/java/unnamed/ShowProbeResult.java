package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * Shows an RTSP test result in the test's dialog, or as a toast once the dialog is gone.
 */
public final class ShowProbeResult implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final AlertDialog3 dialog;
    public final RtspProbeResult result;

    public ShowProbeResult(RtspPreferencesFragment fragment, AlertDialog3 dialog, RtspProbeResult result) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.setTitle(result.success ? "RTSP test passed" : "RTSP test failed");
            dialog.setMessage(result.message);
        } else {
            fragment.showToast(result.message);
        }
    }
}
