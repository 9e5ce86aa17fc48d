package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class CameraSelectionListener implements DialogInterface.OnClickListener {
   public final SettingsDialogHost motionFragment;
   public final Camera2ApiManager settings;
   public final CharSequence[] items;

   public CameraSelectionListener(SettingsDialogHost motionFragment, Camera2ApiManager settings, CharSequence[] items) {
      this.motionFragment = motionFragment;
      this.settings = settings;
      this.items = items;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The key is scoped to the current camera id, so each camera keeps its own selection.
      String key = this.settings.buildPrefKey(this.settings.cameraId, "SelectedCameraAutofocusImagesListKey");
      // commit writes synchronously, so reloadSettings below sees the new value.
      this.motionFragment.preferences.edit().putString(key, (String)this.items[which]).commit();
      MainService mainService = this.motionFragment.mainService;
      // The service may not be running; the preference is saved either way.
      if (mainService != null) {
         mainService.reloadSettings();
      }

      try {
         // Dismisses only while the dialog is showing and the activity is not finishing. Any
         // failure, including the Activity cast, is logged rather than thrown.
         if (this.motionFragment.context != null && dialog != null && ((Dialog)dialog).isShowing()
               && !((Activity)this.motionFragment.context).isFinishing()) {
            dialog.dismiss();
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }
   }
}
