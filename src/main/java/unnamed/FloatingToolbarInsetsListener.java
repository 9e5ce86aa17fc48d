package unnamed;

import android.view.View;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

public final class FloatingToolbarInsetsListener implements InsetsListener {
    public final FloatingToolbarLayout toolbar;

    public FloatingToolbarInsetsListener(FloatingToolbarLayout floatingToolbarLayout) {
        this.toolbar = floatingToolbarLayout;
    }

    @Override // unnamed.InsetsListener
    public final WindowInsetsState apply(View view, WindowInsetsState windowInsets) {
        FloatingToolbarLayout floatingToolbarLayout = this.toolbar;
        // When none of a, b, c and d is set, the insets pass through and nothing is stored on the
        // toolbar.
        if (!floatingToolbarLayout.a && !floatingToolbarLayout.c && !floatingToolbarLayout.b && !floatingToolbarLayout.d) {
            return windowInsets;
        }
        InsetValues insets = windowInsets.impl.getInsets(655);
        FloatingToolbarLayout floatingToolbarLayout2 = this.toolbar;
        floatingToolbarLayout2.f = insets.bottom;
        floatingToolbarLayout2.g = insets.top;
        floatingToolbarLayout2.i = insets.right;
        floatingToolbarLayout2.h = insets.left;
        // All four inset values are stored before a() runs. The insets are returned unconsumed, so
        // other views still receive them.
        floatingToolbarLayout2.a();
        return windowInsets;
    }
}
