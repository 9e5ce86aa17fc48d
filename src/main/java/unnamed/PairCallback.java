package unnamed;

/**
 * The camera's answer to a pairing request: the room to share, or null to refuse.
 */
public interface PairCallback {
    void respond(String room);
}
