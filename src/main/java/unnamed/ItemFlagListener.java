/*
 * Callback that turns a flag on or off for the item at a position.
 */
package unnamed;

public interface ItemFlagListener {
    void setFlag(int position, boolean enabled);
}
