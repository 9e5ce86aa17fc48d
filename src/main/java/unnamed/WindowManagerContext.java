/*
 * Context wrapper that swaps the "window" system service for a WindowManagerWrapper built around
 * the base context's WindowManager. Every other service name goes to the wrapped context
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class WindowManagerContext extends ContextWrapper {
    public final WindowHost windowFactory;

    public WindowManagerContext(WindowHost windowHost, Context context) {
        super(context);
        this.windowFactory = windowHost;
    }

    @Override
    public final Object getSystemService(String name) {
        if (!("window".equals(name))) {
            return super.getSystemService(name);
        }
        // Each "window" lookup builds a new wrapper, so callers get a different object on every
        // call.
        return new WindowManagerWrapper(this.windowFactory, (WindowManager) getBaseContext().getSystemService(name));
    }
}
