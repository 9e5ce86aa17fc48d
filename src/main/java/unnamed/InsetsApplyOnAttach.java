/*
 * Delays requestApplyInsets for a view until the view is attached to a window. Detaching does
 * nothing.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsApplyOnAttach implements View.OnAttachStateChangeListener {

    public final View view;

    public InsetsApplyOnAttach(View view) {
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        View view2 = this.view;
        // Unregisters first, so the request happens once per registration.
        view2.removeOnAttachStateChangeListener(this);
        WeakHashMap weakHashMap = ContentReceiveUtils.viewMap;
        view2.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
