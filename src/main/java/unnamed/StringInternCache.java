/*
 * Shared map from strings to their interned copies, sized for 180 entries with load factor 0.8 and
 * concurrency level 4.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class StringInternCache extends ConcurrentHashMap {
    private static final long serialVersionUID = 1L;

    public static final StringInternCache INSTANCE = new StringInternCache();

    public final Object lock = new Object();

    public StringInternCache() {
        super(180, 0.8f, 4);
    }

    public final String canonicalize(String input) {
        String cached = (String) get(input);
        if (cached != null) {
            return cached;
        }
        // Drop the whole cache once it reaches its capacity
        if (size() >= 180) {
            // The size is rechecked under the lock so that only one of several racing threads
            // clears the map.
            synchronized (lock) {
                if (size() >= 180) {
                    clear();
                }
            }
        }
        // The interned copy is both key and value, so a later lookup with any equal string returns
        // that copy.
        String interned = input.intern();
        put(interned, interned);
        return interned;
    }

}
