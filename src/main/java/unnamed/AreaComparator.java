/*
 * Comparator that orders Size objects by pixel area, smallest first.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

// compareSizesByArea
public final class AreaComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Size lhs = (Size) o1;
        Size rhs = (Size) o2;
        // Both products are taken in long so large sizes cannot overflow int. For example,
        // 1920x1080 against 1280x720 gives a positive difference, so the result is 1.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
