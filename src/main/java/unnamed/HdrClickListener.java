package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

/**
 * "HDR profile": lists the dynamic range profiles the selected camera offers and stores the one
 * picked under listprefHDRProfile.
 */
public final class HdrClickListener implements Preference.OnPreferenceClickListener {
    public final Camera2PreferencesFragment fragment;

    public HdrClickListener(Camera2PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (fragment.getActivity() == null) {
            return true;
        }
        ArrayList options = fragment.queryHdrProfiles();
        if (options.isEmpty()) {
            fragment.showToast("No HDR for this phone or camera");
            return true;
        }
        String[] names = new String[options.size()];
        String[] values = new String[options.size()];
        String saved = fragment.prefs.getString("listprefHDRProfile", "1");
        int checked = 0;
        for (int i = 0; i < options.size(); i++) {
            HdrProfileOption option = (HdrProfileOption) options.get(i);
            names[i] = option.name;
            values[i] = String.valueOf(option.profile);
            if (values[i].equals(saved)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(fragment.getActivity(), R.style.BVRAlertDialogTheme)
                .setTitle("Select HDR Profile")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    fragment.prefs.edit().putString("listprefHDRProfile", values[which]).apply();
                    dialog.dismiss();
                    fragment.refreshSummaries();
                })
                .show();
        return true;
    }
}
