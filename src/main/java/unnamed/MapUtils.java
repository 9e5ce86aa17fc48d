/*
 * Shared helpers for Map implementations: equality by comparing entry sets, and a string form like
 * {a=1, b=2}.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public abstract class MapUtils {
    public static boolean equalsImpl(Object obj, Map map) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            // Any Map with equal entries counts as equal, whatever its implementation class.
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    public static String toStringImpl(Map map) {
        int size = map.size();
        SizeChecks.requireNonNegative(size, "size");
        // Eight characters per entry, capped at 2^30.
        StringBuilder sb = new StringBuilder((int) Math.min((long) size << 3, 1073741824L));
        Iterator it = map.entrySet().iterator();
        sb.append('{');
        boolean z = true;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The flag z keeps the separator off the first entry; an empty map yields {}.
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }
}
