package unnamed;

import androidx.preference.Preference;
import com.selvitro.BVRUltimate.R;

/**
 * The resolution cannot change while a recording service holds the camera; the change is refused
 * with a message then.
 */
public final class ResolutionChangeListener implements Preference.OnPreferenceChangeListener {
    public final MainPreferenceFragment fragment;

    public ResolutionChangeListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!MainPreferenceFragment.isServiceRunning()) {
            return true;
        }
        fragment.showToast(fragment.getResources().getString(R.string.wait_happeningnow));
        return false;
    }
}
