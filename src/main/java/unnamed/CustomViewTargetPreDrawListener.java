/*
 * Waits through pre-draw passes until a CustomViewTarget's view has a usable size, then reports
 * that size to the target's pending SizeReadyCallbacks. Each axis goes through target.getDimension
 * with the view's current size, its layout-param size (0 when the view has no layout params) and
 * the total padding on that axis. Once both axes are usable, the listener notifies the callbacks,
 * unregisters itself, clears target.preDrawListener and empties the list. Until then it stays
 * registered and tries again on the next pass.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class CustomViewTargetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Held weakly, so the registered listener does not keep the target alive; once the target is
     * collected, each pass does nothing.
     */
    public final WeakReference targetRef;

    public CustomViewTargetPreDrawListener(CustomViewTarget customViewTarget) {
        this.targetRef = new WeakReference(customViewTarget);
    }

    @Override
    public final boolean onPreDraw() {
        int layoutWidth;
        int layoutHeight;
        Log.isLoggable("CustomViewTarget", 2);
        CustomViewTarget target = (CustomViewTarget) this.targetRef.get();
        if (target != null) {
            ArrayList callbacks = target.sizeCallbacks;
            View view = target.view;
            if (!callbacks.isEmpty()) {
                int paddingLeft = view.getPaddingLeft();
                int horizontalPadding = view.getPaddingRight() + paddingLeft;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutWidth = layoutParams.width;
                } else {
                    layoutWidth = 0;
                }
                int width = target.getDimension(view.getWidth(), layoutWidth, horizontalPadding);
                int paddingTop = view.getPaddingTop();
                int verticalPadding = view.getPaddingBottom() + paddingTop;
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                if (layoutParams2 != null) {
                    layoutHeight = layoutParams2.height;
                } else {
                    layoutHeight = 0;
                }
                int height = target.getDimension(view.getHeight(), layoutHeight, verticalPadding);
                // A size is usable when it is positive or exactly Integer.MIN_VALUE; 0 or any
                // other negative keeps the callbacks waiting.
                if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                    // Iterating over a copy stops a callback that changes sizeCallbacks during
                    // onSizeReady from breaking the loop.
                    Iterator iterator = new ArrayList(callbacks).iterator();
                    while (iterator.hasNext()) {
                        ((SizeReadyCallback) iterator.next()).onSizeReady(width, height);
                    }
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(target.preDrawListener);
                    }
                    target.preDrawListener = null;
                    callbacks.clear();
                    return true;
                }
            }
        }
        return true;
    }
}
