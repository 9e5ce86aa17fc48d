/*
 * Sorts Detection3 objects by score, highest first, by passing the second object's score first to
 * Float.compare.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingScoreComparator implements Comparator {
        @Override public final int compare(Object o1, Object o2) {
            Detection3 first = (Detection3) o1;
            return Float.compare(((Detection3) o2).score, first.score); // high first
        }
    }
