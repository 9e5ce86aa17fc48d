/*
 * Handles the result of a multi-permission request from the CameraX settings screen. If any
 * permission in the result map was refused, it unchecks the cameraxMap switch and stops. Only when
 * none was refused does it store checkBoxAddLocation as true, ask the application to start its
 * location manager and show a toast.
 */
package unnamed;

import android.widget.Toast;

import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Settings.CameraXPreferencesFragment;

import java.util.Map;

public final class LocationPermissionCallback
implements ActivityResultListener {
    public final CameraXPreferencesFragment fragment;

    public LocationPermissionCallback(CameraXPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // An empty result map refuses nothing, so it falls through to the enabling branch.
        for (Boolean granted : ((Map<?, Boolean>) result).values()) {
            if (granted.booleanValue()) continue;
            TwoStatePreference preference = (SwitchPreferenceCompat) this.fragment.findPreference("cameraxMap");
            if (preference != null) {
                preference.setChecked(false);
            }
            return;
        }
        try {
            // commit writes synchronously, so the flag is stored before maybeStartLocationManager
            // runs.
            PreferencesHelper.getPreferences(this.fragment.context).edit().putBoolean("checkBoxAddLocation", true).commit();
            ((BVRApplication) this.fragment.requireActivity().getApplication()).maybeStartLocationManager();
            Toast.makeText(this.fragment.getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
            return;
        }
        catch (Exception exception) {
            // A failure here, such as requireActivity throwing once the fragment is detached, is
            // logged and not rethrown.
            ErrorLog.logError(exception, "Error: ", "BVRUltimateTAG");
            return;
        }
    }
}
