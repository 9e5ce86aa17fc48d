/*
 * Preference summary provider that picks one of two string resources, depending on whether the
 * fragment's repeat preference is checked.
 */
package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

public final class RepeatSummaryProvider2 implements PreferenceSummaryProvider {
    public final RepeatPreferencesFragment fragment;

    public RepeatSummaryProvider2(RepeatPreferencesFragment repeatPreferencesFragment) {
        this.fragment = repeatPreferencesFragment;
    }

    @Override
    public final CharSequence getSummary(Preference preference) {
        // The preference argument is not read; only the fragment's repeatPreference.checked
        // decides which string is returned.
        return this.fragment.repeatPreference.checked ?
                this.fragment.getString(2131952976) :
                this.fragment.getString(2131952040);
    }
}
