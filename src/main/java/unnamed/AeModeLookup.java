/*
 * Does a linear search of AeMode.VALUES and returns the first entry whose code equals the
 * argument, or null when none matches.
 */
package unnamed;

import java.util.Iterator;

public abstract class AeModeLookup {
    public AeModeLookup() { }

    public static AeMode findByCode(int code) {
        AeMode result = null;
        Iterable list = (Iterable) AeMode.VALUES;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            AeMode r = (AeMode) item;
            if (r.code == code) {
                result = r;
                // Stopping at the first hit means duplicate codes resolve to the earliest entry.
                break;
            }
        }
        return result;
    }
}
