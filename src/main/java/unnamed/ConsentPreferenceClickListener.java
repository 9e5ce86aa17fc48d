package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

/**
 * "Privacy options": asks for the consent state again, which shows the consent form when one is
 * available.
 */
public final class ConsentPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final AboutPreferencesFragment fragment;

    public ConsentPreferenceClickListener(AboutPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.requestConsentInfo();
        return true;
    }
}
