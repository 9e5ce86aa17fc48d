/*
 * Compares two Bundles by content: two nulls are equal, a single null is not, otherwise keys and
 * values must match.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.Set;

public abstract class BundleUtils {

    public static boolean bundlesEqual(Bundle x, Bundle y) {
        if (x == null || y == null) {
            return x == y;
        } else if (x.size() != y.size()) {
            return false;
        } else {
            Set<String> keys = x.keySet();
            // With equal sizes, x holding all of y's keys means both key sets are identical, so
            // checking x's keys suffices.
            if (!keys.containsAll(y.keySet())) {
                return false;
            }
            for (String key : keys) {
                if (!Objects.equals(x.get(key), y.get(key))) {
                    return false;
                }
            }
            return true;
        }
    }
}
