/*
 * Runnable that copies one float into the mBeta field of a processor's glRenderer. The processor
 * arrives as a plain Object, and an int id chooses the concrete type to cast it to. The id must
 * therefore match the object's real class, because the compiler cannot check that cast.
 */
package com.selvitro.BVRUltimate.CameraX;

/**
 * In run, ids 0 to 20 and 22 to 24 cast to BWSurfaceProcessor, and 21 casts to
 * HDRPlusSurfaceProcessor. Ids 25 to 28, plus every other value including negatives, cast to
 * SkySurfaceProcessor. A labeled block exits after the single assignment.
 */
final class BetaUpdateTask implements Runnable {
    /**
     * The value is copied as given, with no range check.
     */
    private final float beta;
    /**
     * Because this is held as an Object, a mismatch with classId only shows up when run executes,
     * as a ClassCastException, and a null target as a NullPointerException. For example, classId
     * 21 paired with a SkySurfaceProcessor fails the cast.
     */
    private final Object target;
    private final int classId;

    BetaUpdateTask(Object target, float beta, int classId) {
        this.classId = classId;
        this.target = target;
        this.beta = beta;
    }

    // Sets the renderer's beta on the processor type that the id selects.
    @Override
    public void run() {classId :{switch(classId){case 0 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 1 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 2 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 3 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 4 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 5 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 6 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 7 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 8 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 9 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 10 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 11 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 12 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 13 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 14 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 15 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 16 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 17 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 18 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 19 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 20 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 21 :{((HDRPlusSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 22 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 23 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 24 :{((BWSurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 25 :{((SkySurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 26 :{((SkySurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 27 :{((SkySurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}case 28 :{((SkySurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}default :{((SkySurfaceProcessor) target).glRenderer.mBeta = this.beta;break classId ;}}}
    }
}
