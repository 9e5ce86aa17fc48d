/*
 * Content frame that offers key events to its DialogHost before normal dispatch. It intercepts
 * touch-downs that land outside its bounds and dismisses through the host's first tab.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentFrame extends ContentFrameLayout {
    public final DialogHost delegate;

    public DialogContentFrame(DialogHost dialogHost, ThemedContext context) {
        super(context);
        this.delegate = dialogHost;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.onKey(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch outside the frame (with a small margin) dismisses it.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                DialogHost dialogHost = this.delegate;
                dialogHost.dismissTo(dialogHost.tabAt(0), true);
                // Returning true consumes the gesture, so child views never see it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void setBackgroundResource(int i) {
        // Resolves the drawable through DrawableLoader with this view's context, rather than
        // through the framework's own lookup.
        setBackgroundDrawable(DrawableLoader.load(getContext(), i));
    }
}
