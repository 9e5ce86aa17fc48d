package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

/**
 * "Reset all settings": asks first, then puts every setting back to its default.
 */
public final class ResetClickListener2 implements Preference.OnPreferenceClickListener {
    public final MainPreferenceFragment fragment;

    public ResetClickListener2(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle("Reset all settings?")
                .setMessage("This will permanently replace your saved settings with defaults.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Reset", (dialog, which) -> fragment.resetPreferences())
                .show();
        return true;
    }
}
