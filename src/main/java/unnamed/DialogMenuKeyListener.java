/*
 * Links an alert dialog to a menu: tapping a list row runs that menu item, most keys run menu
 * shortcuts, and a tracked Menu or Back press closes both the menu and the dialog. The three
 * public fields must be set before any callback arrives. The holder's list adapter is created on
 * the first click. Dismissing the dialog reports a selection change through the holder, and a
 * selection change for this menu, or any change with closeAll set, dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class DialogMenuKeyListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, SelectionListener {
        public MenuHost menu;
        public AlertDialog3 dialog;
        public MenuAdapterHolder adapterHolder;

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Creates the holder's adapter on first use and stores it, so later clicks reuse it;
            // which is an index into that adapter.
            MenuAdapterHolder holder = this.adapterHolder;
            MenuListAdapter adapter = holder.adapter;
            if (adapter == null) {
                adapter = new MenuListAdapter(holder);
                holder.adapter = adapter;
            }
            this.menu.performItemAction(adapter.getItem(which), null, 0);
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            this.adapterHolder.onSelectionChanged(this.menu, true);
        }

        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            MenuHost menu = this.menu;
            // In Android's KeyEvent, 82 is KEYCODE_MENU and 4 is KEYCODE_BACK; every other key
            // goes straight to the menu's shortcut handling.
            if (keyCode != 82 && keyCode != 4) {
                return menu.performShortcut(keyCode, event, 0);
            } else {
                // Press half: only the first non-repeated down event starts tracking, so that its
                // matching up event can be recognized later.
                if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                    Window window = this.dialog.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                            if (dispatcherState != null) {
                                dispatcherState.startTracking(event, this);
                                return true;
                            }
                        }
                    }
                } else if (event.getAction() == 1 && !event.isCanceled()) {
                    Window window = this.dialog.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                            if (dispatcherState != null && dispatcherState.isTracking(event)) {
                                menu.close(true);
                                dialog.dismiss();
                                return true;
                            }
                        }
                    }
                }

                // Reached when the window, decor view or dispatcher state is missing, the event is
                // not tracked, or it is a repeat.
                return menu.performShortcut(keyCode, event, 0);
            }
        }

        @Override
        public final boolean isSelected(MenuHost menu) {
            return false;
        }

    @Override
    public final void onSelectionChanged(MenuHost menu, boolean closeAll) {
        if (closeAll || menu == this.menu) {
            AlertDialog2 current = this.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
    }

}
