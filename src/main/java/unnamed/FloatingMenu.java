/*
 * Lays out a radial menu of sub-action buttons around an anchor view and shows or removes them
 * either in an overlay FrameLayout or in the anchor activity's content view, as useFrameLayout
 * selects. arrangeButtonsOnArc writes each ButtonPosition's top-left corner from an arc around the
 * anchor center, and createWindowLayoutParams then sizes an overlay window to the box those
 * positions cover, so they must be called in that order. closeMenu either defers to the animator
 * or removes the buttons and the frame container directly, then marks the menu closed and notifies
 * menuListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.fab.SubActionButton;

import java.util.ArrayList;

public final class FloatingMenu {
    public View anchorView;
    /**
     * Raw list whose entries are cast to ButtonPosition; each entry's x and y hold its top-left
     * corner.
     */
    public ArrayList buttons;
    public int radius;
    /**
     * Angles in degrees, as Path.addArc takes them; endAngle minus startAngle is the sweep and may
     * be negative.
     */
    public short startAngle;
    public short endAngle;
    public boolean isOpen;
    public ServiceHolder4 menuListener;
    public boolean visible;
    public MenuAnimationHandler animator;
    public FrameLayout frameContainer;
    /**
     * True puts buttons in frameContainer, false in the activity's content view; getAnchorCenter
     * converts coordinates to match.
     */
    public boolean useFrameLayout;

    public final void addButton(SubActionButton button, FrameLayout.LayoutParams params) {
        if (useFrameLayout) {
            frameContainer.addView(button, params);
        } else {
            try {
                if (params != null) {
                    ((ViewGroup)getContentView()).addView(button, params);
                } else {
                    ((ViewGroup)getContentView()).addView(button);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }

    }

    /**
     * Spreads the buttons evenly by arc length around the anchor center and returns that center.
     */
    public final Point arrangeButtonsOnArc() {
        ArrayList buttonPositions = buttons;
        Point center = getAnchorCenter();
        RectF bounds = new RectF((float)(center.x - radius), (float)(center.y - radius), (float)(center.x + radius), (float)(center.y + radius));
        Path path = new Path();
        int sweepAngle = endAngle - startAngle;
        path.addArc(bounds, (float)startAngle, (float)sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // A full circle would put the first and last buttons on the same spot
        int elementsCount = buttonPositions.size();
        if (Math.abs(sweepAngle) < 360 && buttonPositions.size() > 1) {
            elementsCount = buttonPositions.size() - 1;
        }

        for (int i = 0; i < buttonPositions.size(); ++i) {
            // Example: radius 100 with angles 180 to 270 gives an arc about 157 px long; with 3
            // buttons elementsCount is 2, so centers sit at 0, 78.5 and 157 px along it. On a 360
            // sweep with 4 buttons the step is a quarter of the length instead.
            float pullX = (float)i * pathMeasure.getLength() / (float)elementsCount;
            float[] pxy = new float[]{0.0F, 0.0F};
            // getPosTan fills pxy with the point; half the button size is then subtracted to turn
            // it into a top-left corner.
            pathMeasure.getPosTan(pullX, pxy, null);
            ((ButtonPosition)buttonPositions.get(i)).x = (int)pxy[0] - ((ButtonPosition)buttonPositions.get(i)).width / 2;
            ((ButtonPosition)buttonPositions.get(i)).y = (int)pxy[1] - ((ButtonPosition)buttonPositions.get(i)).height / 2;
        }

        return center;
    }

    /**
     * Sizes and places the overlay window as the bounding box of the buttons' stored x, y, width
     * and height.
     */
    public final WindowManager.LayoutParams createWindowLayoutParams() {
        ArrayList buttonPositions = buttons;
        // With TOP | LEFT gravity, x and y below are offsets from the top-left corner. The format
        // passed here is overwritten on the next line.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // 9999 and 0 are starting bounds that the loop tightens. Example: buttons at (10,20) and
        // (100,5), each 40x40, give x 10, y 5, width 130, height 55.
        int minLeft = 9999;
        int maxRight = 0;
        int minTop = 9999;
        int maxBottom = 0;

        for (int i = 0; i < buttonPositions.size(); ++i) {
            int left = ((ButtonPosition)buttonPositions.get(i)).x;
            int top = ((ButtonPosition)buttonPositions.get(i)).y;
            if (left < minLeft) {
                minLeft = left;
            }

            if (top < minTop) {
                minTop = top;
            }

            if (left + ((ButtonPosition)buttonPositions.get(i)).width > maxRight) {
                maxRight = left + ((ButtonPosition)buttonPositions.get(i)).width;
            }

            if (top + ((ButtonPosition)buttonPositions.get(i)).height > maxBottom) {
                maxBottom = top + ((ButtonPosition)buttonPositions.get(i)).height;
            }
        }

        params.width = maxRight - minLeft;
        params.height = maxBottom - minTop;
        params.x = minLeft;
        params.y = minTop;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * With animate and an animator, the anchor center goes to animator.animateOpen, or the call
     * returns early while it is animating, leaving isOpen and the listener untouched; otherwise
     * every button is removed and then frameContainer is removed from the window manager.
     */
    public final void closeMenu(boolean animate) {
        ArrayList buttonPositions = buttons;

        try {
            if (animate && animator != null) {
                if (animator.animating) {
                    return;
                }

                animator.animateOpen(getAnchorCenter());
            } else {
                for (int i = 0; i < buttonPositions.size(); ++i) {
                    removeButton(((ButtonPosition)buttonPositions.get(i)).button);
                }

                try {
                    getWindowManager().removeViewImmediate(frameContainer);
                } catch (Exception removeError) {
                    Log.e("BVRUltimateTAG", removeError.toString());
                }
            }
        } catch (Exception e) {
            // Other failures are only logged; the menu is still marked closed and the listener
            // notified below.
            ExceptionLogger.logException(e, new StringBuilder("FloatingActionButton::close:"), "BVRUltimateTAG");
        }

        isOpen = false;
        if (menuListener != null) {
            MainService service = menuListener.service;
            service.logMessage("On Menu Closed:");
        }

    }

    /**
     * In frame mode the screen position has the status bar height, looked up by resource name (0
     * if absent), subtracted; otherwise it is shifted into content-view coordinates using the
     * screen width and the visible frame's bottom (r.height() + r.top). Example in frame mode:
     * anchor at (500, 1200), 100x80, status bar 60 gives (550, 1180).
     */
    public final Point getAnchorCenter() {
        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        int position;
        if (useFrameLayout) {
            position = anchorPos[1];
            View anchor = anchorView;
            int statusBarHeightId = anchor.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (statusBarHeightId > 0) {
                statusBarHeight = anchorView.getContext().getResources().getDimensionPixelSize(statusBarHeightId);
            }

            anchorPos[1] = position - statusBarHeight;
        } else {
            Rect r = new Rect();
            getContentView().getWindowVisibleDisplayFrame(r);
            position = anchorPos[0];
            Point screenSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(screenSize);
            anchorPos[0] = position - (screenSize.x - getContentView().getMeasuredWidth());
            anchorPos[1] -= r.height() + r.top - getContentView().getMeasuredHeight();
        }

        Point anchorCenter = new Point(anchorPos[0], anchorPos[1]);
        anchorCenter.x += anchorView.getMeasuredWidth() / 2;
        anchorCenter.y += anchorView.getMeasuredHeight() / 2;
        return anchorCenter;
    }

    /**
     * Returns null if the anchor's context is not an Activity or the lookup throws; the exception
     * is only logged.
     */
    public final View getContentView() {
        try {
            View content = ((Activity)anchorView.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            return content;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
    }

    public final WindowManager getWindowManager() {
        return (WindowManager)anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Removes from whichever container useFrameLayout selects; failures are logged, not thrown.
     */
    public final void removeButton(SubActionButton button) {
        try {
            if (useFrameLayout) {
                frameContainer.removeView(button);
            } else {
                ((ViewGroup)getContentView()).removeView(button);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("FloatingActionButton::removeViewFromCurrentContainer:"), "BVRUltimateTAG");
        }

    }
}
