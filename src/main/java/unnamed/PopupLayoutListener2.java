/*
 * Keeps a PhonePopupPanel in step with layout changes. On each global layout pass while the panel
 * shows menus, it reads only the first menu's modal flag, and for a non-modal panel it re-shows
 * every menu window or dismisses the panel.
 */
package unnamed;

import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class PopupLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhonePopupPanel popup;

    public PopupLayoutListener2(PhonePopupPanel popup) {
        this.popup = popup;
    }

    @Override
    public final void onGlobalLayout() {
        PhonePopupPanel popup = this.popup;
        ArrayList<PopupMenuInfo> arr = popup.showingMenus;
        boolean isShowing = popup.isShowing();

        // A hidden panel or an empty menu list makes the pass do nothing.
        if (isShowing && arr.size() > 0) {
            // Non-modal popups follow the anchor: re-shown while it is visible, dismissed otherwise.
            if (!arr.get(0).window.modal) {
                boolean anchorShown = popup.shownAnchorView != null && popup.shownAnchorView.isShown();

                if (anchorShown) {
                    for (PopupMenuInfo info : arr) {
                        info.window.show();
                    }

                } else {
                    popup.dismiss();
                }
            }
        }
    }
}
