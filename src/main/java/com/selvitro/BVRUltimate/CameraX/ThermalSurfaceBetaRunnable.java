/*
 * Holds a beta value fixed at construction and, when run, writes it into the processor's renderer
 * field mBeta, replacing the value stored there before.
 */
package com.selvitro.BVRUltimate.CameraX;

final class ThermalSurfaceBetaRunnable implements Runnable {

    private final SkySurfaceProcessor surfaceProcessor;
    private final float beta;

    ThermalSurfaceBetaRunnable(SkySurfaceProcessor surfaceProcessor, float beta) {
        this.surfaceProcessor = surfaceProcessor;
        this.beta = beta;
    }

    @Override
    public void run() {
        surfaceProcessor.glRenderer.mBeta = this.beta;
    }
}
