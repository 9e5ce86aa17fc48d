package unnamed;

import com.selvitro.BVRUltimate.appkillermanager.devices.DeviceAbstract;
import com.selvitro.BVRUltimate.appkillermanager.devices.Xiaomi;

/**
 * Finds the device class of the running phone's manufacturer.
 */
public abstract class ConfigProvider {

    /**
     * The device class whose ROM this is, or null on a phone with none.
     */
    public static DeviceAbstract get() {
        DeviceAbstract[] devices = {new Xiaomi()};
        for (DeviceAbstract device : devices) {
            if (device.isThatRom()) {
                return device;
            }
        }
        return null;
    }
}
