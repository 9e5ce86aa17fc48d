/*
 * When the dialog is confirmed, saves the trimmed text of the API key field under
 * pref_windy_webcams_api_key and then asks the map fragment to search around its center.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

public final class WindyApiKeySaveListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment host;
    public final SharedPreferences prefs;
    public final EditText apiKeyField;

    public WindyApiKeySaveListener(CameraMapFragment host, SharedPreferences prefs, EditText apiKeyField) {
        this.host = host;
        this.prefs = prefs;
        this.apiKeyField = apiKeyField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // key when searchMapCenter runs.
        prefs.edit().putString("pref_windy_webcams_api_key", apiKeyField.getText().toString().trim()).apply();
        host.searchMapCenter();
    }
}
