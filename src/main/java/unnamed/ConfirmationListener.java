/*
 * Preference change listener that blocks settings edits while the service reported by
 * MainPreferenceFragment.isServiceRunning is active, and tells the user to wait with a toast.
 */
package unnamed;

import androidx.preference.Preference;
import com.selvitro.BVRUltimate.R;


public final class ConfirmationListener implements Preference.OnPreferenceChangeListener {

    public final MainPreferenceFragment activity;

    public ConfirmationListener(MainPreferenceFragment mainPreferenceFragment) {
        this.activity = mainPreferenceFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        if (!MainPreferenceFragment.isServiceRunning()) {
            return true;
        }
        MainPreferenceFragment mainPreferenceFragment = this.activity;
        mainPreferenceFragment.showToast(mainPreferenceFragment.getResources().getString(R.string.wait_happeningnow));
        return false;
    }
}
