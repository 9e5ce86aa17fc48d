/*
 * Writes each new integer setting value unchanged to the CameraXService under the key
 * settings_round_dual.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraSettingListener implements IntSettingListener {
    public final CameraXService service;

    public CameraSettingListener(final CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onSettingChanged(final int n) {
        CameraXService current = CameraXService.instance;
        service.saveIntSetting(n, "settings_round_dual");
    }
}
