/*
 * Drives a view's property animator through a weak reference, so this wrapper does not keep the
 * view alive. Each method fetches the view and, if it still exists, applies one setting to its
 * animator. Once the view has been collected, every call does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setAlpha(float alpha) {
        View view = (View)this.viewRef.get();
        if (view != null) {
          // animate() returns the same animator for the view, so successive calls here add to one
          // animation.
          view.animate().alpha(alpha);
        }
    }

    public final void cancelAnimation() {
        View view = (View)this.viewRef.get();
        if (view != null) {
          view.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View view = (View)this.viewRef.get();
        if (view != null) {
          view.animate().setDuration(duration);
        }
    }

    public final void setEndListener(AnimatorEndListener listener) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                // The listener is wrapped together with the view. Passing null clears any listener
                // set before, which the animator would otherwise keep for later animations.
                view.animate().setListener(new AnimatorCallbackAdapter(listener, view));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float displacement) {
        View view = (View)this.viewRef.get();
        if (view != null) {
          view.animate().translationY(displacement);
        }
    }
}
