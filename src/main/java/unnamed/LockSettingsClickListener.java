/*
 * Opens the lock validation activity when a preference in the settings fragment is clicked. The
 * activity is started through the fragment for a result, so the reply comes back to that fragment.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;
import com.selvitro.BVRUltimate.ptLockValidateActivity;

public final class LockSettingsClickListener implements Preference.OnPreferenceClickListener {
    public final SpecialPreferencesFragment fragment;

    public LockSettingsClickListener(SpecialPreferencesFragment specialPreferencesFragment) {
        this.fragment = specialPreferencesFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment hostFragment = this.fragment;
        try {
            // Request code 244 is what the fragment's result callback receives; the intent targets
            // the application context and carries a create action.
            hostFragment.startActivityForResult(new Intent(hostFragment.getActivity().getApplication(), ptLockValidateActivity.class).setAction("com.selvitro.BVRUltimate.action.Create"), 244);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // Any failure while starting is only logged, and the click still counts as handled.
        return true;
    }
}
