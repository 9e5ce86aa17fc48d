package unnamed;

import androidx.preference.Preference;

/** Does nothing with the given preference. */
public final class NoOpPreferenceCallback implements Preference.OnPreferenceClickListener {

    /**
     * Empty body, so any preference, including null, is ignored.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
