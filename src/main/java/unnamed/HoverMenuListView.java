/*
 * A menu list view that watches which menu item the pointer hovers over and reports changes to
 * hoverListener. It also turns the two horizontal arrow keys into "open sub-menu" and "close
 * menu". Both paths unwrap a HeaderViewListAdapter to reach the MenuAdapter2 and its menu. When
 * the adapter is wrapped, the hover path also subtracts the header count from list positions.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverMenuListView extends ChildViewGroup {

    /**
     * Key codes 21 and 22 match KeyEvent.KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT, and they are
     * assigned per layout direction in the constructor.
     */
    public final byte openSubMenuKey;
    public final byte closeSubMenuKey;

    /**
     * While this is null, hover events pass straight to the superclass and hoveredItem is not
     * updated.
     */
    public ConnectionListener hoverListener;
    /**
     * The last item reported to the listener; it is null when nothing is hovered.
     */
    public HoveredItem hoveredItem;

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        MenuAdapter2 adapter;
        int headerCount = 0;

        if (this.hoverListener != null) {
            ListAdapter listAdapter = getAdapter();

            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listAdapter;
                headerCount = headerAdapter.getHeadersCount();
                adapter = (MenuAdapter2) headerAdapter.getWrappedAdapter();
            } else adapter = (MenuAdapter2) listAdapter;

            HoveredItem hoveredItem;
            int position;
            // A hover exit, or a point over no row, leaves no hovered item.
            if(event.getAction() != MotionEvent.ACTION_HOVER_EXIT && ((position = pointToPosition((int) event.getX(), (int) event.getY())) != INVALID_POSITION)){
                // List positions include header rows while adapter positions do not. With one
                // header, row 3 maps to item 2, and a header row gives a negative value, which the
                // range check rejects.
                position -= headerCount;
                if(position >= 0 && position < adapter.getCount()){
                    hoveredItem = adapter.getItem(position);
                }else hoveredItem = null;
            }else hoveredItem = null;

            HoveredItem previous = this.hoveredItem;
            // The listener is called only on a change: first onConnected with the old item, then
            // the field is updated, then onDisconnected with the new item.
            if (previous != hoveredItem) {
                MenuOwner menu = adapter.menu;
                if (previous != null)
                    this.hoverListener.onConnected(menu, previous);

                this.hoveredItem = hoveredItem;
                if (hoveredItem != null)
                    this.hoverListener.onDisconnected(menu, hoveredItem);
            }
        }

        return super.onHoverEvent(event);
    }

    public HoverMenuListView(final Context context, final boolean hoverEnabled) {
        super(context, hoverEnabled);

        // Swap the sub-menu arrow keys for right-to-left layouts.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.openSubMenuKey = 21;
            this.closeSubMenuKey = 22;
        } else {
            this.openSubMenuKey = 22;
            this.closeSubMenuKey = 21;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The selected row is cast to ListMenuItemView, so every row must be one.
        ListMenuItemView itemView = (ListMenuItemView) getSelectedView();

        if (itemView != null) {
            // The open key is consumed even when the item is disabled or has no sub-menu.
            if (keyCode == openSubMenuKey) {
                if (itemView.isEnabled() && itemView.getItemData().hasSubMenu())
                    this.performItemClick(itemView, this.getSelectedItemPosition(), this.getSelectedItemId());

                return true;
            }

            if (keyCode == closeSubMenuKey) {
                // Clearing the selection before closing means no row stays selected, and the menu
                // is closed with false.
                setSelection(INVALID_POSITION);
                ListAdapter adapter = getAdapter();

                MenuAdapter2 menuAdapter;
                if (adapter instanceof HeaderViewListAdapter)
                    menuAdapter = (MenuAdapter2) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                else menuAdapter = (MenuAdapter2) adapter;

                menuAdapter.menu.close(false);

                return true;
            }
        }

        // Other keys, or any key while nothing is selected, get the default list handling.
        return super.onKeyDown(keyCode, event);
    }

    public void setHoverListener(ConnectionListener listener) {
        this.hoverListener = listener;
    }
}
