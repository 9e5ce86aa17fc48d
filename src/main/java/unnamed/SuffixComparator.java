/*
 * Orders strings by their characters from index 4 on, and breaks ties by length, so that of two
 * strings matching over the shorter one's length, the shorter sorts first.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class SuffixComparator implements Comparator {
  @Override
  public int compare(Object left, Object right) {
    String leftText = (String) left;
    String rightText = (String) right;
        // These getClass calls throw a NullPointerException on null arguments before any
        // comparison.
        leftText.getClass();
        rightText.getClass();
        // Characters before index 4 are not compared
        int i = 4;

        for (int min = Math.min(leftText.length(), rightText.length()); i < min; i++) {
            char first = leftText.charAt(i);
            char second = rightText.charAt(i);
            if (first == second) {
                continue;
            } else {
                return Intrinsics.compare(first, second) < 0 ? -1 : 1;
            }
        }

        // Example: "abcdXY" vs "wxyzXYZ" match on X and Y, so the loop ends and the length-6
        // string returns -1.
        int leftLength = leftText.length();
        int rightLength = rightText.length();
        if (leftLength == rightLength) {
            return 0;
        } else {
            return leftLength < rightLength ? -1 : 1;
        }
  }

}
