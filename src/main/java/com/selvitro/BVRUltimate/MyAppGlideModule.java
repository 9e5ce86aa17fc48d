package com.selvitro.BVRUltimate;

import unnamed.ImageLoaderModule;

/**
 * Application-wide image loading module.
 */
public final class MyAppGlideModule extends ImageLoaderModule {
}
