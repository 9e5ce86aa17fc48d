/*
 * Releases a camera input surface. SkySurfaceProcessor.onInputSurface passes one of these to
 * SurfaceRequest.provideSurface, and accept hands the stored texture and Surface to
 * releaseInputSurface.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import unnamed.SurfaceProcessorSteps;
import androidx.core.util.Consumer;

public final /* synthetic */class SkySurfaceReleaseListener implements Consumer {
    public final /* synthetic */ int variant;
    public final /* synthetic */SurfaceTexture texture;
    public final /* synthetic */Surface surface;

    public /* synthetic */SkySurfaceReleaseListener(SurfaceTexture surfaceTexture, Surface surface, int i) {
        this.variant = i;
        this.texture = surfaceTexture;
        this.surface = surface;
    }

    public final void accept(Object obj) {
        // With only a default branch, every code the processor passes takes this same path.
        switch (this.variant) {
            default:
                SurfaceProcessorSteps.releaseInputSurface(this.texture, null, this.surface);
                return;
        }
    }
}
