package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu whose items open on an arc around a floating handle. The items sit in one overlay window
 * that exists while the menu is open or closing.
 */
public final class FabMenu {
    private static final String TAG = "FloatingActionMenu";

    public final Context context;
    public final View actionView;
    public final WindowManager windowManager;
    public final List<PositionedView> items;
    public final AutoHideTarget stateChangeListener;
    public final boolean isSystemOverlay = true;
    public int startAngle;
    public int endAngle;
    public int radius;
    public boolean open;
    /** The overlay window holding the items while the menu is open or closing. */
    public FrameLayout container;
    public final FabMenuAnimator animator = new FabMenuAnimator(this);

    public FabMenu(Context context, View actionView, int startAngle, int endAngle, int radius,
                   List<PositionedView> items, AutoHideTarget stateChangeListener) {
        this.context = context;
        this.actionView = actionView;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.items = new ArrayList<>(items);
        this.stateChangeListener = stateChangeListener;
    }

    /** The handle's centre on screen, from its window position. */
    public Point getCenter() {
        ViewGroup.LayoutParams params = this.actionView.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
            return new Point(windowParams.x + windowParams.width / 2, windowParams.y + windowParams.height / 2);
        }
        int[] location = new int[2];
        this.actionView.getLocationOnScreen(location);
        return new Point(location[0] + this.actionView.getWidth() / 2, location[1] + this.actionView.getHeight() / 2);
    }

    /**
     * Spreads the shown items evenly from the start to the end angle, the first on the start
     * angle; a full circle leaves the last slot free so the ends do not overlap. Hidden (GONE)
     * items take no slot.
     */
    public void layoutItems(Point center) {
        List<PositionedView> shown = new ArrayList<>();
        for (PositionedView item : this.items) {
            if (item.view.getVisibility() != View.GONE) {
                shown.add(item);
            }
        }
        int count = shown.size();
        int arc = this.endAngle - this.startAngle;
        int slots = Math.abs(arc) >= 360 || count <= 1 ? count : count - 1;
        for (int i = 0; i < count; i++) {
            PositionedView item = shown.get(i);
            double angle = Math.toRadians(this.startAngle + (slots == 0 ? 0 : (double) arc * i / slots));
            int x = center.x + (int) Math.round(this.radius * Math.cos(angle));
            int y = center.y + (int) Math.round(this.radius * Math.sin(angle));
            item.left = x - item.width / 2;
            item.top = y - item.height / 2;
        }
    }

    public void open(boolean animated) {
        if (this.open) {
            return;
        }
        // Items still shrinking from an earlier close are taken back first.
        clearItems();
        Point center = getCenter();
        layoutItems(center);
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (PositionedView item : this.items) {
            if (item.view.getVisibility() == View.GONE) {
                continue;
            }
            left = Math.min(left, item.left);
            top = Math.min(top, item.top);
            right = Math.max(right, item.left + item.width);
            bottom = Math.max(bottom, item.top + item.height);
        }
        if (left == Integer.MAX_VALUE) {
            return;
        }
        this.container = new FrameLayout(this.context);
        for (PositionedView item : this.items) {
            if (item.view.getVisibility() == View.GONE) {
                continue;
            }
            detachView(item.view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height, Gravity.TOP | Gravity.LEFT);
            params.setMargins(item.left - left, item.top - top, 0, 0);
            this.container.addView(item.view, params);
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(right - left, bottom - top, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = left;
        windowParams.y = top;
        this.container.setLayoutParams(windowParams);
        this.windowManager.addView(this.container, windowParams);
        this.open = true;
        if (animated) {
            this.animator.animateOpen(center);
        }
        if (this.stateChangeListener != null) {
            this.stateChangeListener.onTouchStart();
        }
    }

    public void close(boolean animated) {
        if (!this.open) {
            return;
        }
        this.open = false;
        // Animated, the items leave the overlay as their animations end (MenuAnimationListener).
        if (animated && this.container != null) {
            this.animator.animateClose(getCenter());
        } else {
            clearItems();
        }
        if (this.stateChangeListener != null) {
            this.stateChangeListener.onTouchEnd();
        }
    }

    /** Stops any animation and takes the items and the overlay off the screen at once. */
    public void clearItems() {
        this.animator.cancel();
        for (PositionedView item : this.items) {
            detachView(item.view);
            item.view.setTranslationX(0f);
            item.view.setTranslationY(0f);
            item.view.setScaleX(1f);
            item.view.setScaleY(1f);
            item.view.setAlpha(1f);
        }
        removeOverlay();
    }

    public void toggle(boolean animated) {
        if (this.open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void setOpen(boolean open) {
        if (open) {
            open(true);
        } else {
            close(true);
        }
    }

    public void setExpanded(boolean expanded) {
        setOpen(expanded);
    }

    public void setVisible(boolean visible) {
        setOpen(visible);
    }

    public void expand(boolean animated) {
        open(animated);
    }

    public void collapse(boolean animated) {
        close(animated);
    }

    public void show(boolean animated) {
        open(animated);
    }

    public void hide(boolean animated) {
        close(animated);
    }

    /** Takes effect the next time the menu opens. */
    public void setAngles(int startAngle, int endAngle) {
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public void setArc(int startAngle, int endAngle) {
        setAngles(startAngle, endAngle);
    }

    public void removeOverlay() {
        FrameLayout overlay = this.container;
        if (overlay == null) {
            return;
        }
        this.container = null;
        if (overlay.isAttachedToWindow()) {
            try {
                this.windowManager.removeView(overlay);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Menu overlay already removed", e);
            }
        }
    }

    public static void detachView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
