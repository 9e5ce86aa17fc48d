/*
 * Tracks window insets for an InsetsObserver. On each pass it takes the smaller of the type-519
 * and type-64 insets, ignoring visibility, and does the same for maximum IME insets. Both are
 * stored only when either differs from the saved values, and the registrations are then walked
 * from last to first.
 */
package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

public final class InsetsListener2 implements ApplyInsetsListener {
    public final InsetsObserver owner;

    public InsetsListener2(InsetsObserver observer) {
        this.owner = observer;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsObserver observer = this.owner;
        ArrayList registrations = observer.registrations;
        InsetsImpl insetsImpl = windowInsetsCompat.impl;
        EdgeInsets min = EdgeInsets.min(insetsImpl.getInsetsIgnoringVisibility(519), insetsImpl.getInsetsIgnoringVisibility(64));
        EdgeInsets imeMin = EdgeInsets.min(insetsImpl.getMaxImeInsets(519), insetsImpl.getMaxImeInsets(64));
        // Unchanged insets skip the walk; the incoming insets object is returned unmodified in
        // every case.
        if (!min.equals(observer.currentInsets) || !imeMin.equals(observer.maxInsets)) {
            observer.currentInsets = min;
            observer.maxInsets = imeMin;
            for (int size = registrations.size() - 1; -1 < size; size--) {
                ArrayList children = ((Registration) registrations.get(size)).children;
                for (int index = children.size() - 1; -1 < index; index--) {
                    throw ListErrors.of(index, children);
                }
            }
        }
        return windowInsetsCompat;
    }
}
