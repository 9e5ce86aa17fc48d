package unnamed;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Orders strings from index 4 onward, then by length. For example, "abcdX" and "zzzzX" compare
 * equal.
 */
public final class SuffixComparator implements Comparator {
  @Override
  public int compare(Object obj, Object obj2) {
    String s = (String) obj;
    String s2 = (String) obj2;
        // Throws NullPointerException on a null argument.
        s.getClass();
        s2.getClass();
        // Characters before index 4 are not compared
        int i = 4;

        // If both strings are four characters long or shorter, only their lengths decide. For
        // example, "ab" sorts before "abc".
        for (int min = Math.min(s.length(), s2.length()); i < min; i++) {
            char first = s.charAt(i);
            char second = s2.charAt(i);
            if (first == second) {
                continue;
            } else {
                return Intrinsics.compare(first, second) < 0 ? -1 : 1;
            }
        }

        int length = s.length();
        int length2 = s2.length();
        if (length == length2) {
            return 0;
        } else {
            return length < length2 ? -1 : 1;
        }
  }

}
