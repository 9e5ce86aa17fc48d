/*
 * Dialog item listener that stores the tag at the clicked index under listprefResolutions and
 * under a camera-specific key from cameraHelper, shows the display value at the same index as the
 * preference summary, and dismisses the dialog. enumTags and enumValues are read by the same
 * index, so they must be parallel arrays.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public final class ResolutionPickListener implements DialogInterface.OnClickListener {
  public final String[] enumValues;
  public final SettingsFragment2 fragment;
  public final String[] enumTags;

  public ResolutionPickListener(SettingsFragment2 fragment, String[] enumTags,
      String[] enumValues) {
    this.enumTags = enumTags;
    this.fragment = fragment;
    this.enumValues = enumValues;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    SettingsFragment2 self = this.fragment;
    try {
      // suppressListeners stays set while the preferences are written and is cleared after the
      // summary is set.
      self.suppressListeners = true;
      String chosen = this.enumTags[which];
      String storedRef = self.prefs.getString("listprefResolutions", "5");
      if (self.debugLogging) {
        Log.e("BVRUltimateTAG", "profileFromRef:".concat(String.valueOf(storedRef)));
      }
      self.prefs.getBoolean("chkcamera2", false);
      String profileListKey = self.cameraHelper.buildPrefKey("SelectedCameraProfilesListKey");
      // commit() writes synchronously, so both keys are stored before the summary changes.
      self.prefs.edit().putString("listprefResolutions", chosen).commit();
      self.prefs.edit().putString(profileListKey, chosen).commit();
      self.resolutionPref.setSummary(this.enumValues[which]);
      self.suppressListeners = false;
      // Dismissal is skipped if the context is null, the dialog is not showing or the Activity is
      // finishing; the casts expect a Dialog and an Activity, and any exception is only logged.
      if (self.context != null && dialog != null && ((Dialog)dialog).isShowing()
          && !((Activity)self.context).isFinishing()) {
        dialog.dismiss();
      }
    } catch (Exception ex) {
      Log.e("BVRUltimateTAG", ex.toString());
    }
  }
}
