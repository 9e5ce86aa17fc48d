/*
 * Saves the spinner's selected detection mode to shared preferences under the key
 * listOpenCVDetectionMode7. The selected position is used as an index into modeNames.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DetectionModeSelectListener implements AdapterView.OnItemSelectedListener {

    public final String[] modeNames;

    public final SettingsHolder settingsHolder;

    public DetectionModeSelectListener(SettingsHolder settingsHolder, String[] modeNames) {
        super();
        this.settingsHolder = settingsHolder;
        this.modeNames = modeNames;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position must lie within modeNames or an ArrayIndexOutOfBoundsException is thrown; apply
        // writes asynchronously.
        settingsHolder.preferences.edit().putString("listOpenCVDetectionMode7", modeNames[position]).apply();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}
}
