/*
 * Click handler that opens a single-choice dialog of MediaCodec filters built from two parallel
 * string arrays, preselecting the entry whose value matches the stored "listprefMediaCodecFilter"
 * preference. The choice is handed to MediaCodecFilterChoiceListener with the usable count, the
 * values and the labels shown.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.app.Activity;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment;

public final class MediaCodecFilterListener implements PreferenceClickListener {

    public final Camera2PreferencesFragment fragment;

    public MediaCodecFilterListener(Camera2PreferencesFragment camera2PreferencesFragment) {
        fragment = camera2PreferencesFragment;
    }

    @Override
    public final void onPreferenceClicked(Preference preference) {
        String[] copiedNames;
        Camera2PreferencesFragment camera2PreferencesFragment = fragment;
        Activity activity = camera2PreferencesFragment.getActivity();
        // Skips the dialog when the fragment is detached or its activity is finishing, since the
        // dialog needs a live activity.
        if (activity != null && !activity.isFinishing()) {
            String[] filterNames = camera2PreferencesFragment.getResources().getStringArray(R.array.media_codec_filter_names);
            String[] filterValues = camera2PreferencesFragment.getResources().getStringArray(R.array.media_codec_filter_values);
            if (filterNames == null || filterValues == null || filterNames.length == 0 || filterValues.length == 0) {
                Log.e("BVRUltimateTAG", "SelectFilterMediaCodecMaterial: filter arrays are empty");
                return;
            }
            // Only indices below the shorter array length are safe for both arrays; with 4 names
            // and 3 values, min is 3.
            int min = Math.min(filterNames.length, filterValues.length);
            String string = camera2PreferencesFragment.prefs.getString("listprefMediaCodecFilter", "0");
            int copyIndex = 0;
            int selectedIndex = 0;
            // Finds the first value equal to the stored preference within the first min entries;
            // if the stored value is absent, including the default "0" when no value matches it,
            // selectedIndex falls back to 0.
            while (true) {
                if (selectedIndex >= min) {
                    selectedIndex = 0;
                    break;
                } else if (filterValues[selectedIndex].equals(string)) {
                    break;
                } else {
                    selectedIndex++;
                }
            }
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity, R.style.BVRAlertDialogTheme);
            dialogBuilder.setTitle("Select filter");
            String[] labels = filterNames;
            // Only offer names that have a matching value
            if (min != filterNames.length) {
                // With 4 names and 3 values this copies names 0 to 2, so every label index has a
                // value; when values outnumber names, the names array is used unchanged and extra
                // values are never reached.
                labels = new String[min];
                while (true) {
                    copiedNames = labels;
                    if (copyIndex >= min) {
                        break;
                    }
                    labels[copyIndex] = filterNames[copyIndex];
                    copyIndex++;
                }
                labels = copiedNames;
            }
            // Passing min keeps the choice listener within the same bounds as the labels shown.
            dialogBuilder.setSingleChoiceItems(labels, selectedIndex, new MediaCodecFilterChoiceListener(camera2PreferencesFragment, min, filterValues, labels));
            dialogBuilder.show();
        }
    }
}
