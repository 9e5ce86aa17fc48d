/*
 * Interface for a playback control that takes position, buffered position, duration and enabled
 * updates and reports its preferred update delay.
 */
package unnamed;

public interface PlaybackController2 {
  long getPreferredUpdateDelay();

  void setBufferedPosition(long position);

  void setDuration(long duration);

  void setEnabled(boolean enabled);

  void setPosition(long position);
}
