/*
 * Click listener for a settings preference that asks before resetting. It shows a dialog where
 * Cancel only dismisses, and where Reset's listener receives this object and through it the
 * fragment.
 */
package unnamed;

import androidx.preference.Preference;

public final class ResetSettingsPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment2 fragment;

    public ResetSettingsPreferenceListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.requireContext(), 0).setTitle("Reset all settings?");
        builder.params.message = "This will permanently replace your saved settings with defaults.";
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Reset", new ResetSettingsConfirmListener(this));
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
