package unnamed;

import androidx.preference.Preference;

/**
 * A preference click handler that returns nothing: every click counts as handled.
 */
public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
    void onPreferenceClicked(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        onPreferenceClicked(preference);
        return true;
    }
}
