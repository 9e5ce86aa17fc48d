package com.selvitro.BVRUltimate;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-wide image loading module.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
