/*
 * Ends the owner's action mode by hiding the host's content view and dismissing its popup window.
 * Without a popup, it asks the parent view to reapply insets instead. It then closes the mode,
 * clears the active mode's callback and reference, and reapplies insets on the anchor view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupActionModeCallback extends ActionModeCallback {
    public final ActionModeOwner owner;
    public PopupActionModeCallback(ActionModeOwner owner) {
        this.owner = owner;
    }
    @Override
    public final void onDestroyActionMode() {
        ActionBarPopupHost host = this.owner.popupHost;
        // 8 is View.GONE, so the view also stops taking part in layout.
        host.contentView.setVisibility(8);
        PopupWindow popupWindow = host.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else if ((host.contentView.getParent() instanceof View)) {
            ((View) host.contentView.getParent()).requestApplyInsets();
        }
        host.contentView.closeMode();
        host.activeMode.clearCallback(null);
        // The callback is cleared first because activeMode is still needed for that call before
        // the reference is dropped.
        host.activeMode = null;
        host.anchorView.requestApplyInsets();
    }
}
