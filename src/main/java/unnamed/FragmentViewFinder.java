/*
 * Looks up views on behalf of a fragment, first through the fragment manager object and otherwise
 * through the fragment's dialog window.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewFinder extends ViewContainer {

    public final androidx.fragment.app.h fragment;

    public final androidx.fragment.app.b0 fragmentManager;

    public FragmentViewFinder(androidx.fragment.app.h fragment, androidx.fragment.app.b0 fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override // unnamed.ViewContainer
    public final View findViewById(int i) {
        androidx.fragment.app.b0 container = this.fragmentManager;
        // When c() returns true the id is resolved by b(i); otherwise the dialog in field l is
        // searched, and with no dialog the result is null.
        if (container.c()) {
            return container.b(i);
        }
        Dialog dialog = this.fragment.l;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }

    @Override // unnamed.ViewContainer
    public final boolean isAttached() {
        // Reports attached when c() is true or the fragment's p flag is set.
        return this.fragmentManager.c() || this.fragment.p;
    }
}
