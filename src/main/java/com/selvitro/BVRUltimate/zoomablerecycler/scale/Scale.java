package com.selvitro.BVRUltimate.zoomablerecycler.scale;

/**
 * Empty marker type that declares no methods.
 */
public abstract interface Scale
{
}
