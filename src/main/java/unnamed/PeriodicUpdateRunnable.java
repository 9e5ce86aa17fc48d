/*
 * Refreshes a camera fragment's UI with device info and reschedules itself on the fragment's
 * handler every 1000 ms after each run.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.MainService;

public final class PeriodicUpdateRunnable implements Runnable {
    public final CameraFragment3 host;

    public PeriodicUpdateRunnable(CameraFragment3 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        CameraFragment3 fragment = this.host;
        // The activity is cached in the fragment's fragmentManager field on first success. While
        // none is available, the UI update is skipped but the repeat still happens.
        FragmentActivity activity = fragment.fragmentManager;
        if (activity == null) {
            activity = fragment.getActivity();
            fragment.fragmentManager = activity;
        }
        if (activity != null) {
            // This default is used when the fragment is not bound or its service is null.
            DeviceInfo deviceInfo = new DeviceInfo("", 2);
            if (fragment.bound.get()) {
                MainService mainService = fragment.mainService;
                if (mainService != null) {
                    deviceInfo = mainService.getDeviceInfo();
                }
            }
            fragment.updateUiState(deviceInfo);
        }
        fragment.handler.postDelayed(this, 1000L);
    }
}
