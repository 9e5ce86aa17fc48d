/*
 * Holds one shared static LruCache limited to 16 entries.
 */
package unnamed;

import android.util.LruCache;

public abstract class LruCacheHolder 
{
  public static final LruCache cache = new LruCache(16);
}
