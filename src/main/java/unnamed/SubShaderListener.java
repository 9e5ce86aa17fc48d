/*
 * Saves the chosen sub-shader position in preferences and then sends command 6 to the main
 * service.
 */
package unnamed;

import android.util.Log;

public final class SubShaderListener implements FilterSelectListener {
    public final SettingsDialogHost host;

    public SubShaderListener(SettingsDialogHost settingsDialogHost) {
        this.host = settingsDialogHost;
    }

    @Override // unnamed.FilterSelectListener
    public final void onFilterSelected(FilterItem filterItem, int i) {
        SettingsDialogHost settingsDialogHost = this.host;
        try {
            // `commit` writes synchronously, so the value is stored before the service is told to
            // act on it.
            settingsDialogHost.preferences.edit().putInt("SubShaderPosition", i).commit();
            settingsDialogHost.mainService.sendCommand(6, 0);
        } catch (Exception e) {
            // Any failure is logged only, and the selection callback returns normally.
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
