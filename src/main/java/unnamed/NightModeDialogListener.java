/*
 * Dialog click handler that switches the monitoring mode between Night, Away and Home. It saves
 * alert toggles to shared preferences and turns the night camera preset on or off to match.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.MainService;

public final class NightModeDialogListener implements DialogInterface.OnClickListener {
   public final BabyMonitorFragment owner;

   public NightModeDialogListener(BabyMonitorFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SharedPreferences prefs = owner.prefs;
      // Choice 2 (Night) only turns the preset on and stores the mode. It skips the alert
      // settings, the service update, the toast and the status refresh.
      if (which == 2) {
         if (!prefs.getBoolean("bvrNightPresetEnabledV1_camera", false)) {
            owner.setNightPreset(true);
         }
         owner.prefs.edit().putString("bvr_security_monitoring_mode", "Night").apply();
         return;
      }
      // Any other choice leaves night mode, so an active preset is turned off first.
      if (prefs.getBoolean("bvrNightPresetEnabledV1_camera", false)) {
         owner.setNightPreset(false);
      }
      // Choice 1 is Away and enables cat, dog and car alerts. Every other value is Home, where
      // those three are off and the remaining alerts stay on.
      boolean away = which == 1;
      owner.prefs.edit()
         .putBoolean("bvrAlertMotionEnabled", true)
         .putBoolean("bvrAlertCatEnabled", away)
         .putBoolean("bvrAlertDogEnabled", away)
         .putBoolean("bvrAlertCarEnabled", away)
         .putBoolean("bvrAlertSoundEnabled", true)
         .putBoolean("bvrAlertConnectionEnabled", true)
         .putBoolean("bvrAlertMediaHealthEnabled", true)
         .putBoolean("bvrBabySoundEnabled", true)
         .putString("bvr_security_monitoring_mode", away ? "Away" : "Home")
         .apply();
      MainService service = owner.mainService;
      // The service is updated only when it exists and is running.
      if (service != null && MainService.isRunning) {
         service.applyMonitoringMode();
      }
      owner.showToast((away ? "Away" : "Home").concat(" monitoring mode selected"));
      owner.updateStatusLine();
   }
}
