/*
 * Orders CloudFile objects by score, highest first, because it compares the second argument's
 * score against the first's.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator2 implements Comparator {
    @Override
    public final int compare(final Object first, final Object second) {
        return ((CloudFile)second).score.compareTo(((CloudFile)first).score);
    }
}
