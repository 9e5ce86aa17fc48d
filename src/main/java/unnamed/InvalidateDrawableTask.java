/*
 * Runnable that asks the target drawable's current callback to redraw it; when no callback is
 * attached, running it does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class InvalidateDrawableTask implements Runnable {
    public final DrawContext target;

    public InvalidateDrawableTask(DrawContext drawContext) {
        this.target = drawContext;
    }

    @Override
    public final void run() {
        Drawable drawable = this.target;
        Drawable.Callback callback = drawable.getCallback();
        if (callback != null) {
            callback.invalidateDrawable(drawable);
        }
    }
}
