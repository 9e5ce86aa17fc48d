package unnamed;

/**
 * The screen that hosts the trimmer's video.
 */
public interface OnBVRVideoListener {
}
