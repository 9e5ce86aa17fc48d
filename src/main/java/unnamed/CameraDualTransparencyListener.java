/*
 * Forwards each change of an integer setting to the stored service, which applies the value
 * unchanged as the transparency stored under the key "settings_transparent_dual".
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraDualTransparencyListener implements IntSettingListener {
    public final CameraXService service;

    public CameraDualTransparencyListener(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override // unnamed.IntSettingListener
    public final void onSettingChanged(int i) {
        CameraXService cameraXService = CameraXService.instance;
        this.service.applyTransparency(i, "settings_transparent_dual");
    }
}
