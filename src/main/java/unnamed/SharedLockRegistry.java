/*
 * Holds a static lock object and a static shared raw HashMap; HashMap itself does not synchronize
 * access.
 */
package unnamed;

import java.util.HashMap;

public abstract class SharedLockRegistry {
    public static final Object LOCK = new Object();
    public static final HashMap CACHE = new HashMap<>();
}
