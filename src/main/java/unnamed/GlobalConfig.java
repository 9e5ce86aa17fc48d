package unnamed;

import com.selvitro.BVRUltimate.appkillermanager.devices.DeviceAbstract;

/**
 * Exposes one mutable static DeviceAbstract slot that any code may read or replace.
 */
public abstract class GlobalConfig {
    public static DeviceAbstract sharedConfig;
}
