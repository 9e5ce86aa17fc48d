/*
 * Provides one static lock object and one static HashMap for shared use.
 */
package unnamed;

import java.util.HashMap;

public abstract class SharedRegistry {
    public static final Object lock = new Object();
    public static final HashMap cache = new HashMap();
}
