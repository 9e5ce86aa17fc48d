/*
 * Glide target that shows results in an ImageView, stores the active request in the view's tag,
 * and starts or stops Animatable results along with the lifecycle. Size queries are answered at
 * once when the view's size is known; otherwise callbacks wait in the shared ViewSizeResolver
 * until a pre-draw listener fires. Clearing detaches that listener and drops the waiting
 * callbacks, so none fire for a cleared load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

public abstract class ImageViewTarget extends BaseTarget {
    public Animatable animatable;
    public final ImageView view;
    public final ViewSizeResolver sizeDeterminer;

    public ImageViewTarget(ImageView view) {
        this.view = view;
        this.sizeDeterminer = new ViewSizeResolver(view);
    }

    @Override
    public final Request getRequest() {
        // Any non-Request value stored under this tag key is reported and treated as no request.
        Object tag = this.view.getTag(2131362523);
        if (tag == null) {
            return null;
        }
        if (tag instanceof Request) {
            return (Request) tag;
        }
        Asn1Errors.report("You must not call setTag() on a view Glide is targeting");
        return null;
    }

    @Override
    public final void e(Drawable drawable) {
        // Drops the current resource and animation before showing the given drawable.
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void h(Drawable drawable) {
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void f(Drawable drawable) {
        // Removing a listener from an observer that is no longer alive throws, hence the isAlive
        // check; clearing the callbacks stops size callbacks for this cleared load.
        ViewSizeResolver viewSizeResolver = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserver = viewSizeResolver.view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(viewSizeResolver.preDrawListener);
        }
        viewSizeResolver.preDrawListener = null;
        viewSizeResolver.callbacks.clear();
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        this.animatable = null;
        this.view.setImageDrawable(drawable);
    }

    @Override
    public final void a(Object p1) {
        // Keeps an animated result so that onStart and onStop can resume or pause it.
        this.setResource(p1);
        if (p1 instanceof Animatable) {
            this.animatable = (Animatable) p1;
            ((Animatable) p1).start();
        } else {
            this.animatable = null;
        }
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void g(SizeReadyCallback sizeReadyCallback) {
        ViewSizeResolver viewSizeResolver = this.sizeDeterminer;
        ArrayList callbacks = viewSizeResolver.callbacks;
        View view = viewSizeResolver.view;
        int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A missing LayoutParams is passed as a layout size of 0.
        int width = viewSizeResolver.getTargetDimen(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingLeft);
        int paddingBottom = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int height = viewSizeResolver.getTargetDimen(view.getHeight(), layoutParams2 != null ? layoutParams2.height : 0, paddingBottom);
        // Integer.MIN_VALUE is accepted like a positive size, so the callback runs at once; a size
        // of 0 by 200 is not ready and has to wait.
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            sizeReadyCallback.onSizeReady(width, height);
            return;
        }
        // A callback is queued only once even if g is called again, and only one pre-draw listener
        // is installed per resolver.
        if (!callbacks.contains(sizeReadyCallback)) {
            callbacks.add(sizeReadyCallback);
        }
        if (viewSizeResolver.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewSizeResolver.preDrawListener = new SizeResolverPreDrawListener(viewSizeResolver);
            viewTreeObserver.addOnPreDrawListener(viewSizeResolver.preDrawListener);
        }
    }

    @Override
    public final void d(SizeReadyCallback sizeReadyCallback) {
        this.sizeDeterminer.callbacks.remove(sizeReadyCallback);
    }

    @Override
    public final void setRequest(Request request) {
        this.view.setTag(2131362523, request);
    }

    @Override
    public final String toString() {
        return "Target for: " + this.view;
    }

    /**
     * Not final, so a subclass can show other resource types; here a non-Bitmap resource throws
     * ClassCastException and null clears the image.
     */
    public void setResource(Object object) {
        this.view.setImageBitmap((Bitmap) object);
    }
}
