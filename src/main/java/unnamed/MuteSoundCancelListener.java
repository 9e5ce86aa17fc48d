package unnamed;

import android.content.DialogInterface;

import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.Settings.NotificationPreferencesFragment;

/**
 * "Cancel" in the mute-sound dialog: without Do Not Disturb access the sound cannot be muted, so
 * the switch goes back off.
 */
public final class MuteSoundCancelListener implements DialogInterface.OnClickListener {
    public final NotificationPreferencesFragment fragment;

    public MuteSoundCancelListener(NotificationPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SwitchPreferenceCompat muteSound = (SwitchPreferenceCompat) fragment.findPreference("checkBoxMuteSound");
        if (muteSound != null) {
            muteSound.setChecked(false);
        }
        dialog.dismiss();
    }
}
