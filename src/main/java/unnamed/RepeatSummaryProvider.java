/*
 * Supplies a preference summary that switches between two string resources depending on the
 * fragment's repeatPreference N flag.
 */
package unnamed;

import androidx.preference.Preference;

public final class RepeatSummaryProvider implements PreferenceSummaryProvider {
    public final com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment fragment;

    public RepeatSummaryProvider(com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence getSummary(Preference preference) {
        com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment fragment = this.fragment;
        // When N is true the first resource id is shown, otherwise the second; the preference
        // argument is not consulted.
        if (fragment.repeatPreference.N) {
            return fragment.getString(2131952179);
        }
        return fragment.getString(2131952178);
    }
}
