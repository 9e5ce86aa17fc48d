package unnamed;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

/**
 * Toggles the floating menu: an open menu closes, a closed one lays out and shows its buttons.
 */
public final class FloatingMenuClickListener implements View.OnClickListener {
    public final FloatingMenu menu;

    public FloatingMenuClickListener(FloatingMenu floatingMenu) {
        this.menu = floatingMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FloatingMenu floatingMenu = this.menu;
        boolean visible = floatingMenu.visible;
        // Closing returns at once, so none of the layout below runs.
        if (floatingMenu.isOpen) {
            floatingMenu.closeMenu(visible);
            return;
        }
        MenuAnimationHandler menuAnimationHandler = floatingMenu.animator;
        View childView = floatingMenu.frameContainer;
        boolean z = floatingMenu.useFrameLayout;
        ArrayList arrayList = floatingMenu.buttons;
        try {
            // The arc center is computed first because the animated path places every button
            // relative to it.
            Point point = floatingMenu.arrangeButtonsOnArc();
            WindowManager.LayoutParams layoutParams2;
            // In frame-layout mode the container lives in its own window; the parent check keeps
            // it from being added twice.
            if (z) {
                try {
                    WindowManager.LayoutParams layoutParams3 = floatingMenu.createWindowLayoutParams();
                    childView.setLayoutParams(layoutParams3);
                    if (childView.getParent() == null) {
                        floatingMenu.getWindowManager().addView(childView, layoutParams3);
                    }
                    ViewManager windowManager = floatingMenu.getWindowManager();
                    View view2 = floatingMenu.anchorView;
                    windowManager.updateViewLayout(view2, view2.getLayoutParams());
                } catch (Exception e) {
                    // A failed window setup is logged, and opening still continues.
                    Log.e("BVRUltimateTAG", e.toString());
                }
                try {
                    // If this fails, layoutParams2 stays null, the margin subtraction below
                    // throws, and the outer catch logs it with isOpen left false.
                    layoutParams2 = (WindowManager.LayoutParams) childView.getLayoutParams();
                } catch (Exception e2) {
                    Log.e("BVRUltimateTAG", e2.toString());
                    layoutParams2 = null;
                }
            } else {
                layoutParams2 = null;
            }
            if (visible && menuAnimationHandler != null) {
                // A click during a running animation does nothing.
                if (menuAnimationHandler.animating) {
                    return;
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    if (((ButtonPosition) arrayList.get(i)).button.getParent() != null) {
                        // Each button must have no parent before it is added to the menu.
                        throw new RuntimeException("All of the sub action items have to be independent from a parent.");
                    }
                    // Gravity 51 is TOP | LEFT (48 | 3), so the margins act as absolute left and
                    // top offsets.
                    FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(((ButtonPosition) arrayList.get(i)).width, ((ButtonPosition) arrayList.get(i)).height, 51);
                    int i3 = point.x;
                    if (z) {
                        // Centers the button on the arc point, relative to the window origin: x
                        // 300, window x 100, width 40 gives a left margin of 180.
                        layoutParams5.setMargins(i3 - layoutParams2.x - ((ButtonPosition) arrayList.get(i)).width / 2, point.y - layoutParams2.y - ((ButtonPosition) arrayList.get(i)).height / 2, 0, 0);
                    } else {
                        layoutParams5.setMargins(i3 - ((ButtonPosition) arrayList.get(i)).width / 2, point.y - ((ButtonPosition) arrayList.get(i)).height / 2, 0, 0);
                    }
                    floatingMenu.addButton(((ButtonPosition) arrayList.get(i)).button, layoutParams5);
                }
                menuAnimationHandler.animateClose(point);
            } else {
                for (int i4 = 0; i4 < arrayList.size(); i4++) {
                    FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(((ButtonPosition) arrayList.get(i4)).width, ((ButtonPosition) arrayList.get(i4)).height, 51);
                    if (z) {
                        // Without animation, buttons go straight to their final x and y, shifted
                        // by the window origin in frame-layout mode.
                        layoutParams6.setMargins(((ButtonPosition) arrayList.get(i4)).x - layoutParams2.x, ((ButtonPosition) arrayList.get(i4)).y - layoutParams2.y, 0, 0);
                        ((ButtonPosition) arrayList.get(i4)).button.setLayoutParams(layoutParams6);
                    } else {
                        layoutParams6.setMargins(((ButtonPosition) arrayList.get(i4)).x, ((ButtonPosition) arrayList.get(i4)).y, 0, 0);
                        ((ButtonPosition) arrayList.get(i4)).button.setLayoutParams(layoutParams6);
                    }
                    floatingMenu.addButton(((ButtonPosition) arrayList.get(i4)).button, layoutParams6);
                }
            }
            // isOpen is set only after every button has been added; an exception leaves it false.
            floatingMenu.isOpen = true;
            ServiceHolder4 menuListener = floatingMenu.menuListener;
            if (menuListener != null) {
                MainService holderService = menuListener.service;
                MainService service = MainService.instance;
                holderService.logEvent("On Menu Opened:");
            }
        } catch (Exception e3) {
            Log.e("BVRUltimateTAG", e3.toString());
        }
    }
}
