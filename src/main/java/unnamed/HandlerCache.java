/*
 * Holds a shared static map and a handler bound to the main looper.
 */
package unnamed;

import android.os.Looper;

import java.util.HashMap;

public abstract class HandlerCache {
    public static final HashMap cache = new HashMap();
    public static final MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

}
