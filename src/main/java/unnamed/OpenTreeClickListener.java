/*
 * Preference click handler that opens the system document-tree picker, asking for persistable read
 * and write access.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

/**
 * Preference click listener that launches the SAF ACTION_OPEN_DOCUMENT_TREE picker.
 */
public final class OpenTreeClickListener implements PreferenceClickListener {

    public final SettingsFragment fragment;

    public OpenTreeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreferenceClick(Preference preference) {
        SettingsFragment pickerFragment = this.fragment;
        Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Without the persistable grant flag, the picked URI's access could not be persisted with
        // takePersistableUriPermission.
        pickerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // The picked tree comes back to the fragment's activity-result callback under request
            // code 42, and a failure to launch is only logged.
            pickerFragment.startActivityForResult(pickerIntent, 42);
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }
}
