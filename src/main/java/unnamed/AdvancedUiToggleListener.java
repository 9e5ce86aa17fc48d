/*
 * Click handler that flips the host fragment's advanced-UI flag, saves the new value, then
 * refreshes the connection tabs and cry status so the screen shows the chosen mode.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

public final class AdvancedUiToggleListener implements View.OnClickListener {

    public final BabyMonitorFragment host;

    public AdvancedUiToggleListener(BabyMonitorFragment babyMonitorFragment) {
        this.host = babyMonitorFragment;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment host = this.host;
        boolean advancedUi = host.showAdvanced ^= true;
        SharedPreferences preferences = host.prefs;
        // Without preferences the toggle still takes effect but is not saved.
        if (preferences != null) {
            preferences.edit().putBoolean("bvr_baby_advanced_ui_v1", advancedUi).apply();
        }
        host.updateConnectionTabs();
        host.updateCryStatus();
    }
}
