/*
 * Waits for a swipe-dismiss animation to settle, then optionally reports the dismissal.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final boolean dismissOnEnd;
    public final View view;

    public SwipeDismissRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismissOnEnd) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
        this.dismissOnEnd = dismissOnEnd;
    }

    @Override
    public final void run() {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        DragHelper dragHelper = swipeDismissBehavior.viewDragHelper;
        View view = this.view;
        // While the drag helper is still settling, the runnable re-posts itself for the next
        // animation frame and checks again. A null helper counts as settled.
        if (dragHelper != null && dragHelper.isStillSettling()) {
            view.postOnAnimation(this);
            return;
        }
        // The listener is called only when `dismissOnEnd` is set and a listener exists. Otherwise
        // finishing does nothing.
        if (this.dismissOnEnd) {
            DismissListener listener = swipeDismissBehavior.listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }
}
