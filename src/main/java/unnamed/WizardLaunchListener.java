/*
 * Preference click handler that opens ScreenSlidePagerActivity with the wizard action, expecting a
 * result under request code 1244.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

public final class WizardLaunchListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment2 fragment;

    public WizardLaunchListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment fragment = this.fragment;
        // Any exception, such as a null activity when the fragment is detached, is logged and not
        // thrown.
        try {
            Intent intent = new Intent(fragment.getActivity().getApplication(), ScreenSlidePagerActivity.class);
            intent.setAction("com.selvitro.BVRUltimate.action.Wizard");
            fragment.startActivityForResult(intent, 1244);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // The click is reported as handled even when the launch failed.
        return true;
    }
}
