/*
 * On each click, saves the detection checkbox's current checked state to the screen's preferences
 * under the key chk360detectionenabled.
 */
package unnamed;

import android.view.View;

public final class DetectionToggleListener implements View.OnClickListener
{
	public final DetectionSettingsScreen owner;

	public DetectionToggleListener(DetectionSettingsScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		DetectionSettingsScreen screen = owner;

		// commit writes the preference synchronously on the clicking thread.
		screen.preferences.edit().putBoolean("chk360detectionenabled", screen.detectionCheckBox.isChecked()).commit();
	}
}
