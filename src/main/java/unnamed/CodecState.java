/*
 * Codec lifecycle states, declared in order from IDLE to RELEASED.
 */
package unnamed;

public enum CodecState {
    IDLE,
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED
}
