package unnamed;

/**
 * A player whose playback position can be set, in microseconds.
 */
public interface SeekablePlayer extends PlayerBase {

  void setPositionUs(long positionUs);
}
