package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

/**
 * "Permission wizard": starts the wizard; its result comes back under request code 1244.
 */
public final class WizardClickListener implements Preference.OnPreferenceClickListener {
    public final MainPreferenceFragment fragment;

    public WizardClickListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent = new Intent(fragment.getActivity().getApplication(), ScreenSlidePagerActivity.class);
            intent.setAction("com.selvitro.BVRUltimate.action.Wizard");
            fragment.startActivityForResult(intent, 1244);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
