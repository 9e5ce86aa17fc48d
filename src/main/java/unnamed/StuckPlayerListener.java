/*
 * Callback that receives details when a player is detected as stuck.
 */
package unnamed;

public interface StuckPlayerListener {
    void onStuckPlayerDetected(StuckPlayerInfo info);
}
