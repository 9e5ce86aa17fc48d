/*
 * Deferred step that first ends the pending view transition for the view in its container, then
 * passes the held fragment object to c on its c.a field.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class EndTransitionRunnable implements Runnable {
    public final ViewGroup container;
    public final androidx.fragment.app.c fragment;
    public final View view;

    public EndTransitionRunnable(ViewGroup viewGroup, View view, androidx.fragment.app.c cVar) {
        this.container = viewGroup;
        this.view = view;
        this.fragment = cVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.container.endViewTransition(this.view);
        androidx.fragment.app.c cVar = this.fragment;
        cVar.c.a.c(cVar);
    }
}
