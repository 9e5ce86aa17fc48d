package com.selvitro.BVRUltimate.appkillermanager.utils;

/**
 * The manufacturers with a device class of their own. toString is the lowercase name that the
 * device's brand, manufacturer and fingerprint are matched against.
 */
public enum Manufacturer {
    XIAOMI("xiaomi");

    private final String name;

    Manufacturer(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
