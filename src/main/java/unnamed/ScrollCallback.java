/*
 * Receives scroll progress and scroll-limit events with position and velocity values.
 */
package unnamed;

public interface ScrollCallback {
  void onScrollProgress(int scrollX, int velocityX, int minVelocity, int maxVelocity);

  void onScrollLimit(int scrollX, int velocityX, int minVelocity, boolean isFling);
}
