/*
 * Read-only view of a view's layout params, size and horizontal padding.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewSizeProvider {
    ViewGroup.LayoutParams getLayoutParams();

    int getHeight();

    int getPaddingEnd();

    int getPaddingStart();

    int getWidth();
}
