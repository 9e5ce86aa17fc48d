/*
 * Handles a choice in the motion threshold dialog: stores the value on the settings host, saves it
 * to preferences, notifies MainService and closes the dialog. Option 0 is the default, saved as
 * "0" but applied as 25.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/** Custom ClickListener for Threshold. */
public final class ThresholdClickListener implements DialogInterface.OnClickListener {
	public final SettingsDialogHost settings;
	public final String[] options;


	public ThresholdClickListener(SettingsDialogHost settings, String[] options) {
		this.settings = settings;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String option = options[which];
		// Other options must parse as integers: "40" sets 40, while a non-numeric label throws
		// NumberFormatException.
		if (which != 0) {
			settings.motionPixelThreshold = Integer.valueOf(option);
			// commit writes synchronously, so the preference is saved before the service is
			// notified.
			settings.preferences.edit().putString("listMotionPixelThreashold", option).commit();
		} else {
			settings.motionPixelThreshold = 25;
			settings.preferences.edit().putString("listMotionPixelThreashold", "0").commit();
		}
		MainService MainService = settings.mainService;
		if (MainService != null) {
			MainService.onMotionThresholdChanged();
		}
		try {
			// Dismisses only while the dialog is showing and the activity is not finishing; if
			// context is not an Activity, the cast throws and the exception is only logged.
			if (settings.context != null && dialog != null && ((Dialog) dialog).isShowing() && !((Activity) settings.context).isFinishing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			Log.e("BVRUltimateTAG", e.toString());
		}
	}
}
