package unnamed;

/**
 * One step of the RTSP player's life (start playback, start recording, ...) run on the player.
 */
public interface PlayerStep {
    void apply(RtspPlayer player) throws Exception;
}
