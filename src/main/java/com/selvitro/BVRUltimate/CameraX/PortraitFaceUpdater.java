/*
 * Carries a face position to an OpenGlRenderer as a Runnable, writing mFaceX and mFaceY straight
 * into the renderer's fields when run executes. target is cast according to variant: 0 and any
 * unlisted value expect a SkySurfaceProcessor, while 1 and 2 expect a BWSurfaceProcessor. A
 * mismatched pair therefore throws ClassCastException at run time, not at construction.
 */
package com.selvitro.BVRUltimate.CameraX;

// Updates the face position of a processor's renderer; the variant selects the processor type.
public final class PortraitFaceUpdater implements java.lang.Runnable {
    public final int variant;
    public final java.lang.Object target;
    /**
     * Both coordinates are copied into the renderer as given, with no range check.
     */
    public final float faceX;
    public final float faceY;

    public PortraitFaceUpdater(float faceX, float faceY, int variant, java.lang.Object target) {
        this.variant = variant;
        this.target = target;
        this.faceX = faceX;
        this.faceY = faceY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                com.selvitro.BVRUltimate.CameraX.OpenGlRenderer openGlRenderer = ((com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor) this.target).glRenderer;
                openGlRenderer.mFaceX = this.faceX;
                openGlRenderer.mFaceY = this.faceY;
                // Only this branch also resets face width and height to zero; the other branches
                // leave whatever size the renderer already held.
                openGlRenderer.mFaceW = 0.0f;
                openGlRenderer.mFaceH = 0.0f;
                break;
            case 1:
                com.selvitro.BVRUltimate.CameraX.OpenGlRenderer openGlRenderer2 = ((com.selvitro.BVRUltimate.CameraX.BWSurfaceProcessor) this.target).glRenderer;
                openGlRenderer2.mFaceX = this.faceX;
                openGlRenderer2.mFaceY = this.faceY;
                break;
            case 2:
                com.selvitro.BVRUltimate.CameraX.OpenGlRenderer openGlRenderer4 = ((com.selvitro.BVRUltimate.CameraX.BWSurfaceProcessor) this.target).glRenderer;
                openGlRenderer4.mFaceX = this.faceX;
                openGlRenderer4.mFaceY = this.faceY;
                break;
            default:
                com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor skySurfaceProcessor = (com.selvitro.BVRUltimate.CameraX.SkySurfaceProcessor) this.target;
                com.selvitro.BVRUltimate.CameraX.OpenGlRenderer openGlRenderer3 = skySurfaceProcessor.glRenderer;
                openGlRenderer3.mFaceX = this.faceX;
                openGlRenderer3.mFaceY = this.faceY;
                break;
        }
    }
}
