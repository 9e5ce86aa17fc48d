package com.selvitro.BVRUltimate.appkillermanager.devices;

import android.content.Context;
import android.os.Build;

import com.selvitro.BVRUltimate.appkillermanager.utils.Manufacturer;

public final class Xiaomi extends DeviceAbstract {

    @Override
    public final boolean isActionAutoStartAvailable() {
        return true;

    }

    @Override
    public final boolean isActionNotificationAvailable() {
        // Notification settings are reported as not offered for this manufacturer.
        return false;
    }

    @Override
    public final boolean isThatRom() {
        // Brand and manufacturer match ignoring case. The fingerprint is lowercased before a plain
        // substring test, so that branch only matches a lowercase toString().
        return Build.BRAND.equalsIgnoreCase(Manufacturer.XIAOMI.toString()) || Build.MANUFACTURER.equalsIgnoreCase(Manufacturer.XIAOMI.toString()) || Build.FINGERPRINT.toLowerCase().contains(Manufacturer.XIAOMI.toString());
    }

    @Override
    public final boolean isActionPowerSavingAvailable(Context context) {
        return true;
    }

    @Override
    public final Manufacturer getDeviceManufacturer() {
        return Manufacturer.XIAOMI;
    }

}
