/*
 * Orders sizes by how close each one's SizeUtils2.measure value comes to the target, nearest
 * first; for example, with target 100, measures 90 and 130 compare as 10 minus 30, so 90 sorts
 * earlier.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class SizeDistanceComparator implements Comparator {
    public final int target;

    public SizeDistanceComparator(int target) {
        this.target = target;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return Math.abs(SizeUtils2.measure((Size)obj1) - this.target) - Math.abs(SizeUtils2.measure((Size)obj2) - this.target);
    }
}
