package unnamed;

/**
 * One detection box for the video overlay, normalised to 0..1 in the orientation of the camera
 * buffer.
 */
public final class MotionRegion {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public MotionRegion(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
