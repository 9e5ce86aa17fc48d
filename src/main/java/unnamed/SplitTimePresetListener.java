/*
 * Applies a split-time preset when a preference is clicked: turns the split-time switch on, sets
 * the split list to "600000" and turns the max-time switch off. The editor is opened and applied
 * without making changes of its own.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

public final class SplitTimePresetListener implements PreferenceClickListener {
   public final SettingsFragment settings;

   public SplitTimePresetListener(SettingsFragment settings) {
      this.settings = settings;
   }

   @Override
   public final void onPreferenceClick(Preference preference) {
      SettingsFragment settings = this.settings;
      SharedPreferences.Editor editor = settings.prefs.edit();
      ((SwitchPreferenceCompat)settings.findPreference("chkSplitTimeOptions")).H(true);

      ((ListPreference)settings.findPreference("listprefSplittime")).L("600000");

      ((SwitchPreferenceCompat)settings.findPreference("chkMaxTimeOptions")).H(false);

      editor.apply();
   }
}
