/*
 * Playback callback whose two events default to no-ops.
 */
package unnamed;

public interface PlaybackCallback {
  default void onReset() {}

  default void onPositionChanged(Fence fence, long positionUs) {}
}
