package com.selvitro.BVRUltimate.CameraX.internal;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.OpenGlRenderer;

/**
 * Renderer of the overlay processor: CameraX's renderer, passing the camera frame through to the
 * output surface, which is registered and dropped one at a time.
 */
public final class OverlayGlRenderer extends OpenGlRenderer {
    public void registerSurface(@NonNull Surface surface) {
        registerOutputSurface(surface);
    }

    public void unregisterSurface(@NonNull Surface surface) {
        unregisterOutputSurface(surface);
    }
}
