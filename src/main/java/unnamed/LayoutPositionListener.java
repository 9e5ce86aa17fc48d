/*
 * Layout listener on an anchor view. After each layout pass it records the view's on-screen x
 * position and the window's visible display frame into the owning popup.
 */
package unnamed;

import android.view.View;

public final class LayoutPositionListener implements View.OnLayoutChangeListener {
    public final AnchoredPopup owner;

    public LayoutPositionListener(AnchoredPopup popup) {
        this.owner = popup;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int[] location = new int[2];
        // location receives the screen x and y. Only x is kept.
        view.getLocationOnScreen(location);
        AnchoredPopup popup = this.owner;
        popup.anchorScreenX = location[0];
        // The frame is written into the popup's existing Rect, so no new object is allocated on
        // each layout.
        view.getWindowVisibleDisplayFrame(popup.visibleDisplayFrame);
    }
}
