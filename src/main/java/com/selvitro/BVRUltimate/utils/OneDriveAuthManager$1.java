package com.selvitro.BVRUltimate.utils;

/**
 * Empty class that declares no fields or methods.
 */
public final class OneDriveAuthManager$1 {}
