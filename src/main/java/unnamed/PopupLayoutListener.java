package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows or dismisses a non-modal popup after layout, depending on whether its anchor is still shown.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DropdownPopup popup;

    public PopupLayoutListener(DropdownPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        DropdownPopup p = popup;
        PopupView pp = p.popupView;
        // Modal popups and popups not showing are left alone.
        if (p.isShowing() && !pp.modal) {
            View anchor = p.anchorView;
            // A missing or hidden anchor dismisses the popup. Otherwise it is shown again after
            // each layout pass.
            if (anchor != null && anchor.isShown()) {
                pp.show();
                return;
            }
            p.dismiss();
        }
    }
}
