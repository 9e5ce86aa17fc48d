/*
 * Gives non-UI code a Lifecycle to hand to lifecycle-aware components. It starts in CREATED and
 * moves only when a caller drives the public registry.
 */
package com.selvitro.BVRUltimate.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ServiceLifeCycleOwner implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public ServiceLifeCycleOwner()
    {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
