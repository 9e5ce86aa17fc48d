package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.selvitro.BVRUltimate.Settings.NotificationPreferencesFragment;

/**
 * "Proceed" in the mute-sound dialog: opens the system screen that grants Do Not Disturb access.
 * The answer comes back to the fragment under request code 442.
 */
public final class MuteSoundProceedListener implements DialogInterface.OnClickListener {
    public final NotificationPreferencesFragment fragment;

    public MuteSoundProceedListener(NotificationPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 442);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
