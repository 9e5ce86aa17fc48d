/*
 * Runs a deferred menu action: it closes any open popup, then performs action 4 on the hovered
 * item if that item is enabled and has a submenu.
 */
package unnamed;

public final class MenuItemRunnable implements Runnable {
    public final SubmenuHoverHandler presenter;
    public final PopupMenuInfo popup;
    public final HoveredItem menuItem;
    public final MenuHost host;

    public MenuItemRunnable(SubmenuHoverHandler presenter, PopupMenuInfo popup, HoveredItem menuItem, MenuHost host) {
        this.presenter = presenter;
        this.popup = popup;
        this.menuItem = menuItem;
        this.host = host;
    }

    @Override
    public final void run() {
        PhonePopupPanel panel = this.presenter.panel;
        PopupMenuInfo popup = this.popup;
        if (popup != null) {
            // panel.closing is true only while the popup menu closes, and it is reset right after.
            panel.closing = true;
            popup.menu.close(false);
            panel.closing = false;
        }

        HoveredItem item = this.menuItem;
        // A disabled item, or one without a submenu, gets no action, though the popup has already
        // been closed.
        if (item.isEnabled() && item.hasSubMenu()) {
            this.host.performAction(item, null, 4);
        }
    }
}
