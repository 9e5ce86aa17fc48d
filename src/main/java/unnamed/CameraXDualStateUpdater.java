/*
 * Runnable that runs only while the fragment is still added. It asks the camera provider whether
 * any concurrent camera combination exists and enables the dual switch only in that case. When
 * none exists, it also sets a summary on the switch and, if the stored cameraxDual preference is
 * true, clears both the preference and the switch's checked state.
 */
package unnamed;

import android.util.Log;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.preference.SwitchPreferenceCompat;

import com.google.common.util.concurrent.ListenableFuture;

import com.selvitro.BVRUltimate.Settings.CameraXPreferencesFragment;

public final class CameraXDualStateUpdater implements Runnable {
    public final CameraXPreferencesFragment fragment;
    public final ListenableFuture<ProcessCameraProvider> capabilityProvider;
    public final SwitchPreferenceCompat dualSwitch;

    public CameraXDualStateUpdater(CameraXPreferencesFragment fragment, ListenableFuture<ProcessCameraProvider> capabilityProvider, SwitchPreferenceCompat dualSwitch) {
        this.fragment = fragment;
        this.capabilityProvider = capabilityProvider;
        this.dualSwitch = dualSwitch;
    }

    @Override
    public final void run() {
        try {
            if (!fragment.isAdded()) {
                return;
            }

            // get() blocks until the provider future completes; a failed future or an interrupt
            // lands in the catch below and is only logged, leaving the switch unchanged.
            boolean supported = !capabilityProvider.get().getAvailableConcurrentCameraInfos().isEmpty();

            dualSwitch.setEnabled(supported);

            if (!supported) {
                dualSwitch.setSummary("not supported on this device");
                if (fragment.sharedPreferences.getBoolean("cameraxDual", false)) {
                    fragment.sharedPreferences.edit().putBoolean("cameraxDual", false).apply();
                    dualSwitch.setChecked(false);
                }
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "CameraX dual capability query failed", t);
        }
    }
}
