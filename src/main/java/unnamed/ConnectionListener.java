/*
 * Callback pair reporting connect and disconnect for a menu owner and a hovered item.
 */
package unnamed;

public interface ConnectionListener {
    void onConnected(MenuOwner menuItem, HoveredItem aFabMenuItem);

    void onDisconnected(MenuOwner menuItem, HoveredItem aFabMenuItem);
}
