package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment;

/**
 * "Media codec filter": picks the transfer function the media codec engine encodes with and
 * stores it under listprefMediaCodecFilter.
 */
public final class MediaCodecFilterClickListener implements Preference.OnPreferenceClickListener {
    public final Camera2PreferencesFragment fragment;

    public MediaCodecFilterClickListener(Camera2PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (fragment.getActivity() == null) {
            return true;
        }
        final String[] names = {"Default", "Linear", "HLG", "PQ"};
        int checked;
        try {
            checked = Integer.parseInt(fragment.prefs.getString("listprefMediaCodecFilter", "5"));
        } catch (NumberFormatException e) {
            checked = 0;
        }
        if (checked < 0 || checked >= names.length) {
            checked = 0;
        }
        new AlertDialog.Builder(fragment.getActivity(), 2132018882)
                .setTitle("Media codec filter")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    fragment.prefs.edit().putString("listprefMediaCodecFilter", String.valueOf(which)).apply();
                    dialog.dismiss();
                    fragment.refreshSummaries();
                })
                .show();
        return true;
    }
}
