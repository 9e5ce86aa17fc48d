/*
 * Dismiss listener that stops discovery in the RTSP preferences fragment when a dialog closes, so
 * discovery does not continue after the dialog is gone.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class PreferencesDismissListener implements DialogInterface.OnDismissListener {
    public final RtspPreferencesFragment fragment;

    public PreferencesDismissListener(RtspPreferencesFragment rtspPreferencesFragment) {
        this.fragment = rtspPreferencesFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.stopDiscovery();
    }
}
