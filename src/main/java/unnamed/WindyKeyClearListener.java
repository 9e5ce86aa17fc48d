/*
 * Dialog click handler that removes the stored webcams API key from preferences, using apply so
 * the write completes asynchronously. It then has the map fragment search around its center again.
 * The button that was clicked is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class WindyKeyClearListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final CameraMapFragment owner;
    public WindyKeyClearListener(CameraMapFragment owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.prefs.edit().remove("pref_windy_webcams_api_key").apply();
        this.owner.searchMapCenter();
    }
}
