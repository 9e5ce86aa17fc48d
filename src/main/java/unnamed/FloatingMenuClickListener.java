/*
 * Click handler that toggles a floating menu: an open menu is closed, otherwise each sub button
 * gets layout params and is added to the menu, then the menu is marked open and its listener is
 * notified. In frame mode the container view is attached to the window manager first and button
 * margins are made relative to the container's window position; otherwise margins use the computed
 * coordinates directly. When visible is true and an animation handler exists, buttons are centered
 * on the arc point and animateClose is called with that point; otherwise each button is placed at
 * its stored x and y.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class FloatingMenuClickListener implements View.OnClickListener {
    public final FloatingMenu menu;

    public FloatingMenuClickListener(FloatingMenu floatingMenu) {
        this.menu = floatingMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FloatingMenu floatingMenu = this.menu;
        // Read once so closeMenu and the choice between the animated and static layouts use the
        // same value.
        boolean visible = floatingMenu.visible;
        // A click on an open menu only closes it; everything below is the opening path.
        if (floatingMenu.isOpen) {
            floatingMenu.closeMenu(visible);
            return;
        }
        MenuAnimationHandler menuAnimationHandler = floatingMenu.animator;
        View childView = floatingMenu.frameContainer;
        boolean frameMode = floatingMenu.useFrameLayout;
        ArrayList buttons = floatingMenu.buttons;
        try {
            // Runs before any button is added; its point is the center the animated layout places
            // buttons around.
            Point point = floatingMenu.arrangeButtonsOnArc();
            WindowManager.LayoutParams windowParams;
            if (frameMode) {
                try {
                    WindowManager.LayoutParams containerParams = floatingMenu.createWindowLayoutParams();
                    childView.setLayoutParams(containerParams);
                    // Added only when it has no parent, so a later open does not add the same view
                    // again, which the window manager rejects.
                    if (childView.getParent() == null) {
                        floatingMenu.getWindowManager().addView(childView, containerParams);
                    }
                    ViewManager windowManager = floatingMenu.getWindowManager();
                    View anchorView = floatingMenu.anchorView;
                    windowManager.updateViewLayout(anchorView, anchorView.getLayoutParams());
                } catch (Exception e) {
                    // A failure here is logged and opening continues with whatever layout params
                    // the container already has.
                    Log.e("BVRUltimateTAG", e.toString());
                }
                try {
                    // If this fails, windowParams stays null, the margin subtraction below
                    // throws, and the outer catch logs it with isOpen left false.
                    windowParams = (WindowManager.LayoutParams) childView.getLayoutParams();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    windowParams = null;
                }
            } else {
                windowParams = null;
            }
            if (visible && menuAnimationHandler != null) {
                // A click while an animation runs is ignored and isOpen stays false.
                if (menuAnimationHandler.animating) {
                    return;
                }
                for (int i = 0; i < buttons.size(); i++) {
                    // Buttons must be detached before being added; one with a parent throws, the
                    // outer catch logs it, and the menu is not marked open.
                    if (((ButtonPosition) buttons.get(i)).button.getParent() != null) {
                        throw new RuntimeException("All of the sub action items have to be independent from a parent.");
                    }
                    // TOP | LEFT gravity makes the margins act as absolute left and top offsets.
                    FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(((ButtonPosition) buttons.get(i)).width, ((ButtonPosition) buttons.get(i)).height, Gravity.TOP | Gravity.LEFT);
                    int arcX = point.x;
                    if (frameMode) {
                        // Each button is centered on the arc point: with point (500, 800), window
                        // at (100, 200) and a 60 by 40 button, the margins are 500-100-30 = 370
                        // and 800-200-20 = 580.
                        buttonParams.setMargins(arcX - windowParams.x - ((ButtonPosition) buttons.get(i)).width / 2, point.y - windowParams.y - ((ButtonPosition) buttons.get(i)).height / 2, 0, 0);
                    } else {
                        buttonParams.setMargins(arcX - ((ButtonPosition) buttons.get(i)).width / 2, point.y - ((ButtonPosition) buttons.get(i)).height / 2, 0, 0);
                    }
                    floatingMenu.addButton(((ButtonPosition) buttons.get(i)).button, buttonParams);
                }
                menuAnimationHandler.animateClose(point);
            } else {
                for (int i = 0; i < buttons.size(); i++) {
                    FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(((ButtonPosition) buttons.get(i)).width, ((ButtonPosition) buttons.get(i)).height, Gravity.TOP | Gravity.LEFT);
                    if (frameMode) {
                        // Stored x and y are absolute; subtracting the window origin makes them
                        // relative to the container, e.g. x 350 with window x 100 gives a left
                        // margin of 250.
                        buttonParams.setMargins(((ButtonPosition) buttons.get(i)).x - windowParams.x, ((ButtonPosition) buttons.get(i)).y - windowParams.y, 0, 0);
                        ((ButtonPosition) buttons.get(i)).button.setLayoutParams(buttonParams);
                    } else {
                        buttonParams.setMargins(((ButtonPosition) buttons.get(i)).x, ((ButtonPosition) buttons.get(i)).y, 0, 0);
                        ((ButtonPosition) buttons.get(i)).button.setLayoutParams(buttonParams);
                    }
                    floatingMenu.addButton(((ButtonPosition) buttons.get(i)).button, buttonParams);
                }
            }
            // Set only after every button was added, so an exception above leaves the menu treated
            // as closed.
            floatingMenu.isOpen = true;
            ServiceHolder4 menuListener = floatingMenu.menuListener;
            if (menuListener != null) {
                MainService holderService = menuListener.service;
                // The listener's service receives the open event only when a listener is set.
                holderService.logEvent("On Menu Opened:");
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
