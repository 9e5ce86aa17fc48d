/*
 * Runnable that writes one float into a field of the processor's GL renderer, the target field
 * picked by the stored id.
 */
package com.selvitro.BVRUltimate.CameraX;

public final class BrighterBetaSetter implements Runnable {

    // 0 sets mBeta, anything else sets mBeta2
    private final int classId;
    final BWSurfaceProcessor processor;
    /**
     * Stored without any range check, so negatives or NaN reach the renderer as given.
     */
    final float value;
    public BrighterBetaSetter(BWSurfaceProcessor processor, float value, int classId) {
        this.classId = classId;
        this.processor = processor;
        this.value = value;
    }


    @Override
    public void run() {

        switch (this.classId) {
            case 0:
                processor.glRenderer.mBeta = value;
                break;

            default:
                processor.glRenderer.mBeta2 = value;
                break;

        }

    }

}
