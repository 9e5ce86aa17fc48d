/*
 * Dialog click handler that looks up the checkBoxMuteSound switch preference on the settings
 * fragment and calls H(false) on it.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.preference.SwitchPreferenceCompat;

public final class MuteSoundClickListener implements DialogInterface.OnClickListener {

    public final SettingsFragment owner;

    public MuteSoundClickListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    /**
     * The dialog and button index are ignored, so every button gives the same result.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((SwitchPreferenceCompat) this.owner.findPreference("checkBoxMuteSound")).H(false);
    }
}
