package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.MainService;

public final class PeriodicUpdateRunnable implements Runnable {
    public final CameraFragment3 host;

    public PeriodicUpdateRunnable(CameraFragment3 cameraFragment3) {
        this.host = cameraFragment3;
    }

    @Override
    public final void run() {
        CameraFragment3 cameraFragment3 = this.host;
        FragmentActivity activity = cameraFragment3.fragmentManager;
        if (activity == null) {
            activity = cameraFragment3.getActivity();
            cameraFragment3.fragmentManager = activity;
        }
        if (activity != null) {
            DeviceInfo deviceInfo = new DeviceInfo("", 2);
            if (cameraFragment3.bound.get()) {
                MainService mainService = cameraFragment3.mainService;
                if (mainService != null) {
                    deviceInfo = mainService.getDeviceInfo();
                }
            }
            cameraFragment3.updateUiState(deviceInfo);
        }
        cameraFragment3.handler.postDelayed(this, 1000L);
    }
}
