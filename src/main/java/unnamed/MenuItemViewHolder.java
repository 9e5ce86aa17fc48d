/*
 * Forwarding helper for an action menu item view. Starting to forward invokes the item, and it
 * reports success only if a popup can then be obtained and its a() returns true. The popup comes
 * from the delegate panel of the item's callback, and any missing link in that chain yields null.
 */
package unnamed;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemViewHolder extends ControlAction {
    public final ActionMenuItemView menuItemView;

    public MenuItemViewHolder(final ActionMenuItemView menuItemView) {
        super(menuItemView);
        this.menuItemView = menuItemView;
    }

    @Override
    public final zmc getPopup() {
        final MenuPopupCallback callback = menuItemView.n;
        if (callback != null) {
            final PopupPanel popupPanel = ((DelegatingHolder) callback).delegate.popupPanel;
            if (popupPanel != null) {
                return popupPanel.createPopup();
            }
        }
        return null;
    }

    @Override
    public final boolean startForwarding() {
        final ActionMenuItemView menuItemView = this.menuItemView;
        final MenuItemInvoker invoker = menuItemView.l;
        if (invoker != null && invoker.invokeItem(menuItemView.i)) {
            final zmc popup = getPopup();
            if (popup != null && popup.a()) {
                return true;
            }
        }
        return false;
    }
}
