/*
 * A MediaPipeBase that only passes its options to the parent constructor.
 */
package unnamed;

public final class MediapipeAdapter extends MediaPipeBase {

  public MediapipeAdapter(com.google.android.gms.internal.mlkit_vision_mediapipe.i0 options) {
    super(options);
  }
}
