/*
 * Orders Size objects by pixel area, either ascending or reversed by the descending flag.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

/**
 * Compares two {@code Size}s based on their areas.
 */
public final class SizeComparator implements Comparator {
    public final boolean descending;

    public SizeComparator(boolean descending) {
        this.descending = descending;
    }

    private int compareLong(Size size0, Size size1) {
        // Widening to long before multiplying keeps large areas from overflowing int; for example,
        // 50000 x 50000 = 2.5e9.
        long width0 = size0.getWidth();
        long height0 = size0.getHeight();
        long width1 = size1.getWidth();
        long height1 = size1.getHeight();

        // Example: 1920x1080 (2073600) against 1280x720 (921600) gives 1, or -1 when descending;
        // 100x200 and 200x100 give 0.
        int cmp = Long.signum(width0 * height0 - width1 * height1);
        return descending ? -cmp : cmp;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be Size objects, otherwise the cast throws ClassCastException.
        Size size0 = (Size) o1;
        Size size1 = (Size) o2;
        return compareLong(size0, size1);
    }
}
