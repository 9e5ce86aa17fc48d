package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * "Resolution": picks one of the selected camera's resolutions. The choice goes through the
 * resolution list, whose change handler stores it for that camera.
 */
public final class ResClickListener implements Preference.OnPreferenceClickListener {
    public final MainPreferenceFragment fragment;

    public ResClickListener(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final ListPreference resolutions = (ListPreference) fragment.findPreference("listprefResolutions");
        if (resolutions == null || resolutions.getEntries() == null || resolutions.getEntryValues() == null) {
            fragment.showToast("Camera capabilities unavailable. Please retry when the camera is free.");
            return true;
        }
        String saved = fragment.preferences.getString(fragment.cameraController.cacheKey("SelectedCameraProfilesListKey"), "5");
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle("Resolution")
                .setSingleChoiceItems(resolutions.getEntries(), resolutions.findIndexOfValue(saved), (dialog, which) -> {
                    dialog.dismiss();
                    if (resolutions.callChangeListener(resolutions.getEntryValues()[which].toString())) {
                        resolutions.setValue(resolutions.getEntryValues()[which].toString());
                    }
                })
                .show();
        return true;
    }
}
