/*
 * Lazily builds and shows a popup menu for an anchor view and forwards dismissal to an optional
 * listener. createPopup picks one of two presenter types by the screen's shorter side, then caches
 * it in popup. It configures the presenter with the current listener, modal flag and gravity, so
 * changes made after creation do not reach that presenter. onPopupDismissed drops the cache, so
 * the next show builds a new presenter with the latest settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupPanel {
    public final PopupCallbacks popupCallbacks;

    public final MenuHost anchor;
    public final boolean overlap;
    public final int offsetX;
    public final int offsetY;

    public View anchorView;
    public PopupPresenter popup;

    public SelectionListener popupListener;
    public PopupWindow.OnDismissListener dismissListener;

    public boolean modal;
    public int gravity;

    public final Context context;

    public PopupPanel(int offsetX, int offsetY, MenuHost anchor, Context context, View anchorView, boolean overlap) {
        // 8388611 is Gravity.START, which resolves to left or right depending on the anchor's
        // layout direction.
        this.gravity = 8388611;
        this.popupCallbacks = new PopupCallbacks(this);
        this.context = context;
        this.anchor = anchor;
        this.anchorView = anchorView;
        this.overlap = overlap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Returns the cached presenter while one exists, so repeated shows reuse one instance.
     */
    public final PopupPresenter createPopup() {
        PopupPresenter popupPanel = this.popup;
        if (popupPanel != null) {
            return popupPanel;
        }
        Context context = this.context;
        // The real size includes system bars, so the check below uses the full physical screen.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Screens whose shorter side reaches the dimension resource get PhonePopupPanel, and
        // smaller ones get DropdownPopup. Both then receive the same menu and settings below.
        if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(2131165206)) {
            View view = this.anchorView;
            int offsetY = this.offsetY;
            boolean overlap = this.overlap;
            int offsetX = this.offsetX;
            popupPanel = new PhonePopupPanel(this.context, view, offsetX, offsetY, overlap);
        } else {
            popupPanel = new DropdownPopup(this.offsetX, this.offsetY, this.anchor, this.context, this.anchorView, this.overlap);
        }
        popupPanel.addMenu(this.anchor);
        popupPanel.setOnDismissListener(this.popupCallbacks);
        popupPanel.setAnchorView(this.anchorView);
        popupPanel.setSelectionListener(this.popupListener);
        popupPanel.setModal(this.modal);
        popupPanel.setGravity(this.gravity);
        this.popup = popupPanel;
        return popupPanel;
    }

    /**
     * This is false before the first creation and after every dismissal, since the cache is null
     * then.
     */
    public final boolean isShowing() {
        PopupPresenter popupPanel = this.popup;
        return popupPanel != null && popupPanel.isShowing();
    }

    /**
     * The cache is cleared before the listener runs, so the listener already sees isShowing() as
     * false.
     */
    public void onPopupDismissed() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * When anchored is false, no offsets or epicenter are set and the presenter shows with
     * whatever it already holds.
     */
    public final void showAt(int x, int y, boolean anchored, boolean unpinned) {
        PopupPresenter createPopup = createPopup();
        createPopup.setUnpinned(unpinned);
        if (anchored) {
            // Masking with 7 keeps the horizontal gravity, and 5 is RIGHT. With an anchor 120
            // pixels wide, x = 300 becomes 180.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            createPopup.setHorizontalOffset(x);
            createPopup.setVerticalOffset(y);
            // Half of a 48dp touch area around the anchor point
            int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            createPopup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        createPopup.show();
    }
}
