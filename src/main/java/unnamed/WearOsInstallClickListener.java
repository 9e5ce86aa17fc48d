package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment;

/** "Install on Wear OS": opens the store page on every connected watch. */
public final class WearOsInstallClickListener implements Preference.OnPreferenceClickListener {
    public final WearOSPreferencesFragment fragment;

    public WearOsInstallClickListener(WearOSPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new OpenWearAppTask(this.fragment).execute(new Void[0]);
        return true;
    }
}
