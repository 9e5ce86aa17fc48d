package unnamed;

import androidx.preference.Preference;

/** Does nothing with the given preference. */
public final class NoOpPreferenceCallback implements pta {

    /**
     * Empty body, so any preference, including null, is ignored.
     */
    @Override
    public final void a(Preference preference) {
    }
}
