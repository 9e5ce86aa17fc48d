package com.selvitro.BVRUltimate.appkillermanager.devices;

import android.content.Context;

import com.selvitro.BVRUltimate.appkillermanager.utils.Manufacturer;

/**
 * Per-manufacturer capability flags; isThatRom reports whether the running device belongs to that
 * manufacturer.
 */
public abstract class DeviceAbstract {

    public abstract boolean isActionAutoStartAvailable();
    public abstract boolean isActionPowerSavingAvailable(Context context);
    public abstract boolean isActionNotificationAvailable();
    public abstract boolean isThatRom();
    public abstract Manufacturer getDeviceManufacturer();
}
