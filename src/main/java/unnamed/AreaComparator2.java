/*
 * Orders Size objects by width times height, smallest area first; equal areas compare as equal.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class AreaComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Size firstSize = (Size) first;
        // Multiplying as long keeps large sizes from overflowing int.
        long firstArea = (long) firstSize.getWidth() * (long) firstSize.getHeight();
        Size secondSize = (Size) second;
        long secondArea = (long) secondSize.getWidth() * (long) secondSize.getHeight();
        return ((Long) firstArea).compareTo(secondArea);
    }
}
