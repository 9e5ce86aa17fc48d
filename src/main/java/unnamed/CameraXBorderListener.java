/*
 * Forwards each integer value it receives to the CameraX service as the new value of the
 * "settings_border_dual" setting.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXBorderListener implements IntValueListener {
    public final CameraXService service;
    public CameraXBorderListener(CameraXService service) { this.service = service; }
    @Override public final void onValue(int v) {
        service.applySetting(v, "settings_border_dual");
    }
}
