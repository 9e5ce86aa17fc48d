package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The common base of the settings screens. A screen builds itself in onCreatePreferences(rootKey)
 * from its own preference XML.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences(rootKey);
    }

    public abstract void onCreatePreferences(String rootKey);

    /**
     * The fragment that receives the preference callbacks (a preference that opens another screen
     * or a dialog) before the activity does; none unless a screen names one.
     */
    public Fragment getPreferenceFragmentHost() {
        return null;
    }

    @Override
    public Fragment getCallbackFragment() {
        return getPreferenceFragmentHost();
    }
}
