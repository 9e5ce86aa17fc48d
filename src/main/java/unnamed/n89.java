/*
 * Popup view that forwards connection events to an optional ConnectionDelegate and builds its
 * popup content as a HoverMenuListView, with itself set as that list's hover listener. The static
 * block looks up PopupWindow's declared setTouchModal(boolean) only on API 28 and below. It leaves
 * the shared field null on newer releases or when the method is absent.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class n89 extends PopupView implements ConnectionListener {
    public static final Method setTouchModalMethod;

    public ConnectionDelegate delegate;

    static {
        Method method = null;
        try {
            Class cls = Boolean.TYPE;
            // On newer releases the lookup is skipped entirely rather than attempted and caught.
            if (Build.VERSION.SDK_INT <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", cls);
            }
        } catch (NoSuchMethodException ignored) {
        }
        setTouchModalMethod = method;
    }

    public n89(Context context, AttributeSet attributeSet, int styleAttr, int styleRes) {
        super(context, attributeSet, styleAttr, styleRes);
    }

    @Override
    public void onConnected(MenuHost menuHost, HoveredItem hoveredItem) {
        ConnectionDelegate delegate = this.delegate;
        // With no delegate set, the event is dropped.
        if (delegate != null) {
            delegate.onConnected(menuHost, hoveredItem);
        }
    }

    @Override
    public void onDisconnected(MenuHost menuHost, HoveredItem hoveredItem) {
        ConnectionDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.onDisconnected(menuHost, hoveredItem);
        }
    }

    @Override
    public ChildViewGroup createPopup(Context context, boolean flag) {
        HoverMenuListView hoverMenuListView = new HoverMenuListView(context, flag);
        // Registers this view as the list's hover listener, so the popup's events reach this
        // object.
        hoverMenuListView.setHoverListener(this);
        return hoverMenuListView;
    }
}
