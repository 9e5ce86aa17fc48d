package unnamed;

import androidx.preference.Preference;

/**
 * "Resolution": offers the selected camera's resolutions. The choice is stored by
 * ResolutionPickListener, for the screen and for that camera.
 */
public final class ResolutionPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment2 fragment;

    public ResolutionPreferenceListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 self = this.fragment;
        String[] values = self.getResolutionValues();
        String[] labels = self.getResolutionLabels();
        if (values == null || labels == null) {
            self.ToastMe("Camera capabilities unavailable. Please retry when the camera is free.");
            return true;
        }
        String saved = self.prefs.getString(self.cameraHelper.buildPrefKey("SelectedCameraProfilesListKey"), "5");
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(saved)) {
                checked = i;
            }
        }
        new AlertDialogBuilder(self.requireContext(), 0)
                .setTitle("Resolution")
                .setSingleChoiceItems(labels, checked, new ResolutionPickListener(self, values, labels))
                .show();
        return true;
    }
}
